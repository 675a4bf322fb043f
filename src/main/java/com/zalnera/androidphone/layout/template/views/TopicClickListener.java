/*
 * Sends a topic tap straight to the topic template's trackItem, with no check on the item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class TopicClickListener implements View.OnClickListener {
    
    final TopicTemplate2 topicTemplate;
    final ChannelItem item;
    
    TopicClickListener(TopicTemplate2 topicTemplate, ChannelItem item) {
        this.topicTemplate = topicTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        topicTemplate.trackItem(item);
    }
}
