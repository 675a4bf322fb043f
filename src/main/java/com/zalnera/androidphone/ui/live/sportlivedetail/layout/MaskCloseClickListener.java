/*
 * Click listener for the video mask's close button; it finishes the activity that owns the mask.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.view.View;

/**
 * The mask view's context is cast to Activity, so the mask must be hosted in an Activity for this
 * listener to work.
 */
class MaskCloseClickListener implements View.OnClickListener {
    final LiveVideoMaskView maskView;

    MaskCloseClickListener(LiveVideoMaskView liveVideoMaskView) {
        maskView = liveVideoMaskView;
    }

    @Override
    public void onClick(View v) {
        ((Activity)maskView.context).finish();
    }
}
