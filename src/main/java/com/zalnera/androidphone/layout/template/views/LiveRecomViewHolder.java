/*
 * Holds one live recommendation row's views, plus the template that owns them. The view fields are
 * public and null until they are assigned.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class LiveRecomViewHolder {
    
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public TextView infoView;
    public AsyncImageView imageView;
    
    final LiveRecomTemplate liveTemplate;
    
    public LiveRecomViewHolder(LiveRecomTemplate liveTemplate) {
        this.liveTemplate = liveTemplate;
    }
}
