/*
 * Sends a popular character tap straight to the template's trackItem, with no check on the item's
 * link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class PopularCharacterClickListener implements View.OnClickListener {
    
    final PopularCharacterTemplate popularTemplate;
    final ChannelItem item;
    
    PopularCharacterClickListener(PopularCharacterTemplate popularTemplate, ChannelItem item) {
        this.popularTemplate = popularTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        popularTemplate.trackItem(item);
    }
}
