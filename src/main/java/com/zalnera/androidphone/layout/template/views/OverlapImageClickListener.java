package com.zalnera.androidphone.layout.template.views;

import android.view.View;

/**
 * Tracks the overlap template's moduleData on tap, then notifies the template's clickHandler, if
 * one is set, through onDismiss. Tracking happens before dismissal.
 */
class OverlapImageClickListener implements View.OnClickListener {
    
    final OverlapImageTemplate overlapTemplate;
    
    OverlapImageClickListener(OverlapImageTemplate overlapTemplate) {
        this.overlapTemplate = overlapTemplate;
    }
    
    @Override
    public void onClick(View v) {
        overlapTemplate.trackItem(overlapTemplate.moduleData);
        if (overlapTemplate.clickHandler != null) {
            overlapTemplate.clickHandler.onDismiss();
        }
    }
}
