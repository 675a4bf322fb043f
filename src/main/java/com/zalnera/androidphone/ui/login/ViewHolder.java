/*
 * Holds the text view of one reused list row.
 */
package com.zalnera.androidphone.ui.login;

import android.widget.TextView;

class ViewHolder {
    TextView textView;
}
