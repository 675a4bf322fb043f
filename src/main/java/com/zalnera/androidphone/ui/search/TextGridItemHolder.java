/*
 * Holds one text grid row's checkbox, icon, title and subtitle views, plus the adapter passed in.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class TextGridItemHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView title;
    TextView subtitle;
    final TextGridAdapter adapter;

    TextGridItemHolder(TextGridAdapter adapter) {
        this.adapter = adapter;
    }
}
