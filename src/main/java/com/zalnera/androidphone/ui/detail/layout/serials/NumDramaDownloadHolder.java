/*
 * Row view cache for the download list, holding the title, badge and download icon views of one
 * row, tied to its NumDramaDownloadView.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

class NumDramaDownloadHolder {
    final NumDramaDownloadView owner;

    NumDramaDownloadHolder(NumDramaDownloadView owner) {
        this.owner = owner;
    }

    TextView titleView;
    ImageView iconView;
    ImageView downloadIconView;
}
