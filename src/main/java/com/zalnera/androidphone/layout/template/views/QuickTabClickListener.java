/*
 * Sends a quick tab tap straight to the template's trackItem. Unlike the header listeners, it does
 * not check for a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class QuickTabClickListener implements View.OnClickListener {
    
    final QuickTabTemplate quickTabTemplate;
    final ChannelItem item;
    
    QuickTabClickListener(QuickTabTemplate quickTabTemplate, ChannelItem item) {
        this.quickTabTemplate = quickTabTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        quickTabTemplate.trackItem(item);
    }
}
