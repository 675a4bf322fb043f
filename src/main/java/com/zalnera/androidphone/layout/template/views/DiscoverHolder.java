/*
 * Plain holder for the views of one discover entry, with public fields that the caller fills in,
 * plus the DiscoverTemplate it was created for.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class DiscoverHolder {
    public AsyncImageView posterView;
    public View divider;
    final DiscoverTemplate template;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView badgeView;

    public DiscoverHolder(DiscoverTemplate template) {
        this.template = template;
    }
}
