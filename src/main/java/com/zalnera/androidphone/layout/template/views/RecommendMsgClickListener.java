/*
 * Sends a recommendation message tap to the template's tracking only when the item has a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class RecommendMsgClickListener implements View.OnClickListener {
    
    final RecommendMsgTemplate recommendMsgTemplate;
    final ChannelItem item;
    
    RecommendMsgClickListener(RecommendMsgTemplate recommendMsgTemplate, ChannelItem item) {
        this.recommendMsgTemplate = recommendMsgTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // A null or empty link makes the tap do nothing.
        if (!TextUtils.isEmpty(item.link)) {
            recommendMsgTemplate.trackItem(item);
        }
    }
}
