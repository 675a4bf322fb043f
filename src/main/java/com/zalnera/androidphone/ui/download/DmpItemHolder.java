/*
 * Caches the checkbox, name and size views of one DMP list row.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CheckBox;
import android.widget.TextView;

class DmpItemHolder {
	CheckBox checkBox;
	TextView nameView;
	TextView sizeView;
}
