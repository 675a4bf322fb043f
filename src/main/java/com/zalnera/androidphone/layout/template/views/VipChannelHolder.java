/*
 * Holds a VIP channel entry's title and icon views alongside the VipItemTemplate it belongs to.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.ImageView;
import android.widget.TextView;

class VipChannelHolder {
    final VipItemTemplate template;
    TextView titleView;
    ImageView iconView;

    VipChannelHolder(VipItemTemplate vipItemTemplate) {
        this.template = vipItemTemplate;
    }
}
