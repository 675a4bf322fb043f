package com.zalnera.androidphone.ui.live.layout;

import android.view.View;

/**
 * Forwards taps on the title's share icon to the list's share(). It does nothing when the title
 * view has no listener.
 */
class ShareClickListener implements View.OnClickListener {
    final TVStationTitleView titleView;
    
    ShareClickListener(TVStationTitleView titleView) {
        this.titleView = titleView;
    }
    
    @Override
    public void onClick(View v) {
        if(titleView.listener != null) {
            titleView.listener.share();
        }
    }
}
