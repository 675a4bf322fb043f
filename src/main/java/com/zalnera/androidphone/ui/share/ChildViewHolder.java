/*
 * Caches the title and checkbox of one friend row, so a recycled row is rebound without repeated
 * view lookups.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.CheckBox;
import android.widget.TextView;

class ChildViewHolder {
    final AtListAdapter adapter;
    TextView titleView;
    CheckBox checkBox;

    ChildViewHolder(AtListAdapter adapter){
        this.adapter = adapter;
    }
}
