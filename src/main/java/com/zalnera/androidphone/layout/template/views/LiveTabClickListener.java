/*
 * Sends a live tab tap straight to the tab template's trackItem. The item is not checked first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class LiveTabClickListener implements View.OnClickListener {
    
    final LiveTabTemplate liveTemplate;
    final ChannelItem item;
    
    LiveTabClickListener(LiveTabTemplate liveTemplate, ChannelItem item) {
        this.liveTemplate = liveTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        liveTemplate.trackItem(item);
    }
    
}
