/*
 * Handles the preview refresh control by tracking the template's whole moduleData instead of a
 * single item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class PreviewRefreshListener implements View.OnClickListener {
    
    final PreviewTemplate previewTemplate;
    
    PreviewRefreshListener(PreviewTemplate previewTemplate) {
        this.previewTemplate = previewTemplate;
    }
    
    @Override
    public void onClick(View v) {
        previewTemplate.trackItem(previewTemplate.moduleData);
    }
}
