/*
 * Sends a studio item tap to the studio template's tracking only when the item has a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class RecommendStudioClickListener implements View.OnClickListener {
    
    final RecommendStudioTemplate studioTemplate;
    final ChannelItem item;
    
    RecommendStudioClickListener(RecommendStudioTemplate studioTemplate, ChannelItem item) {
        this.studioTemplate = studioTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the tap without effect.
        if (!TextUtils.isEmpty(item.link)) {
            studioTemplate.trackItem(item);
        }
    }
}
