/*
 * Sends a header item tap to the header template's tracking, but only for items that have a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class HeaderItemClickListener implements View.OnClickListener {
    
    final HeaderTemplate headerTemplate;
    final ChannelItem item;
    
    HeaderItemClickListener(HeaderTemplate headerTemplate, ChannelItem item) {
        this.headerTemplate = headerTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty covers both null and "", so items without a link ignore taps.
        if (!TextUtils.isEmpty(item.link)) {
            headerTemplate.trackItem(item);
        }
    }
    
}
