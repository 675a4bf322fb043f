/*
 * Per-row view references for a DmpListAdapter row: title, icon and subtitle, plus the owning
 * adapter.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.widget.ImageView;
import android.widget.TextView;

class DmpListViewHolder {
    final DmpListAdapter adapter;
    TextView titleText;
    ImageView icon;
    TextView subtitleText;

    DmpListViewHolder(DmpListAdapter adapter) {
        this.adapter = adapter;
    }
}
