/*
 * Caches the title, icon and download-icon views of one grid cell so a recycled cell needs no new
 * lookups; owner points back at the view.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * TextDramaDownloadView 一格的视图，由 GridDownloadAdapter 填入。
 */
class TextDramaDownloadViewHolder {
    final TextDramaDownloadView owner;
    TextView title;
    ImageView icon;
    ImageView downloadIcon;

    TextDramaDownloadViewHolder(TextDramaDownloadView owner) {
        this.owner = owner;
    }
}
