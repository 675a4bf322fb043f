/*
 * Sends a news item tap to the news template's tracking only when the item has a link. Null or
 * empty links are ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class RecommendNewsClickListener implements View.OnClickListener {
    
    final RecommendNewsTemplate newsTemplate;
    final ChannelItem item;
    
    RecommendNewsClickListener(RecommendNewsTemplate newsTemplate, ChannelItem item) {
        this.newsTemplate = newsTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.link)) {
            newsTemplate.trackItem(item);
        }
    }
}
