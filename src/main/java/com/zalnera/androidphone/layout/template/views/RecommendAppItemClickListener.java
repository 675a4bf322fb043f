/*
 * Passes a recommended app tap to the template's handleAppClick, together with the position that
 * was fixed when the listener was made.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class RecommendAppItemClickListener implements View.OnClickListener {
    
    final RecommendAppTemplate recommendAppTemplate;
    final ChannelItem item;
    /**
     * This index is captured when the listener is created, so a listener reused after the list
     * shifts still reports its old slot.
     */
    final int position;
    
    RecommendAppItemClickListener(RecommendAppTemplate recommendAppTemplate, ChannelItem item, int position) {
        this.recommendAppTemplate = recommendAppTemplate;
        this.item = item;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        recommendAppTemplate.handleAppClick(item, position);
    }
    
}
