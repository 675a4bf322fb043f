/*
 * Public field holder for a VIP item's title, subtitle, time, poster, badge and icon views, tied
 * to the VipItemTemplate given at construction.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class VipItemHolder {
    final VipItemTemplate template;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public AsyncImageView posterView;
    public ImageView badgeView;
    public ImageView iconView;

    public VipItemHolder(VipItemTemplate vipItemTemplate) {
        this.template = vipItemTemplate;
    }
}
