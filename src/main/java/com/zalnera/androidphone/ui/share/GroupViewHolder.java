/*
 * Caches the title view of one group header, so a recycled header is rebound without a lookup.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.TextView;

class GroupViewHolder {
    final AtListAdapter adapter;
    TextView titleView;

    GroupViewHolder(AtListAdapter adapter){
        this.adapter = adapter;
    }
}
