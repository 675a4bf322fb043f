package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds one preview row's views in public fields, each null until it is assigned.
 */
public class PreviewViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public AsyncImageView imageView;
}
