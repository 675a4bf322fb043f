/*
 * Sends a tap to the sports page through the same trackItem route that item taps use, by building
 * a throwaway ChannelItem that has a native target and a fixed app link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class BannerSportsClickListener implements View.OnClickListener {
    final BannerTemplate2 bannerTemplate;
    
    BannerSportsClickListener(BannerTemplate2 bannerTemplate) {
        this.bannerTemplate = bannerTemplate;
    }
    
    @Override
    public void onClick(View v) {
        ChannelItem item = new ChannelItem();
        item.target = "native";
        item.link = "app://aph.ixraren.com/v4/sports";
        bannerTemplate.trackItem(item);
    }
}
