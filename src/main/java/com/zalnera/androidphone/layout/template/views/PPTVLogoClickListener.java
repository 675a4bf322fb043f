/*
 * Sends a logo tap to the logo template's tracking, but only when the item carries both a link and
 * a target.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class PPTVLogoClickListener implements View.OnClickListener {
    
    final PPTVLogoTemplate logoTemplate;
    final ChannelItem item;
    
    PPTVLogoClickListener(PPTVLogoTemplate logoTemplate, ChannelItem item) {
        this.logoTemplate = logoTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // Both checks accept neither null nor "", so a logo that has a link but no target ignores
        // taps.
        if (!TextUtils.isEmpty(item.link) && !TextUtils.isEmpty(item.target)) {
            logoTemplate.trackItem(item);
        }
    }
}
