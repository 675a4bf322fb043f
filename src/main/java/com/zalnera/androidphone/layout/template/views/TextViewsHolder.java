/*
 * Holds four TextViews for one row: name, value, time and count.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

class TextViewsHolder {
    TextView nameView;
    TextView valueView;
    TextView timeView;
    TextView countView;

    TextViewsHolder() {
    }
}
