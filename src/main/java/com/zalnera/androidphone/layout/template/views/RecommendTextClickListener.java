/*
 * Sends a text recommendation tap to the template's tracking only when the item has a link. Null
 * or empty links are ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class RecommendTextClickListener implements View.OnClickListener {
    
    final RecommendTextTemplate textTemplate;
    final ChannelItem item;
    
    RecommendTextClickListener(RecommendTextTemplate textTemplate, ChannelItem item) {
        this.textTemplate = textTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.link)) {
            textTemplate.trackItem(item);
        }
    }
}
