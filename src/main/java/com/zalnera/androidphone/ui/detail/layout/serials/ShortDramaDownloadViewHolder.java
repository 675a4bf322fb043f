/*
 * Caches the title, cover and status views of one row so a recycled row needs no new lookups;
 * owner points back at the view.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ShortDramaDownloadView 一行的视图，由 ListDownloadAdapter 填入。
 */
class ShortDramaDownloadViewHolder {
    final ShortDramaDownloadView owner;
    TextView title;
    ImageView cover;
    ImageView status;

    ShortDramaDownloadViewHolder(ShortDramaDownloadView owner) {
        this.owner = owner;
    }
}
