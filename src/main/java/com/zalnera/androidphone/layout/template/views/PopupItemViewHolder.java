/*
 * Holds the title and icon views of one popup row, kept in the row's tag by PopupItemAdapter.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PopupItemViewHolder {
    final PopupItemAdapter adapter;
    
    TextView titleView;
    AsyncImageView imageView;
    
    PopupItemViewHolder(PopupItemAdapter adapter) {
        this.adapter = adapter;
    }
}
