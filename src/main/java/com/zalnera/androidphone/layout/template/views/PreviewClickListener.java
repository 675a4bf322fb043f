/*
 * Sends a preview item tap straight to the preview template's trackItem. The item is not checked
 * first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class PreviewClickListener implements View.OnClickListener {
    
    final PreviewTemplate previewTemplate;
    final ChannelItem item;
    
    PreviewClickListener(PreviewTemplate previewTemplate, ChannelItem item) {
        this.previewTemplate = previewTemplate;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        previewTemplate.trackItem(item);
    }
}
