/*
 * Row view cache for NumDramaSerialsDetailView, holding the title, badge and download icon views
 * of one row.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

class NumDramaSerialsHolder {
    final NumDramaSerialsDetailView owner;

    NumDramaSerialsHolder(NumDramaSerialsDetailView owner) {
        this.owner = owner;
    }

    TextView titleView;
    ImageView iconView;
    ImageView downloadIconView;
}
