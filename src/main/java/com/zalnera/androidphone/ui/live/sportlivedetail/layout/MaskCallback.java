/*
 * Action callback that tells the mask view's listener the mask was dismissed once the action is
 * confirmed.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

class MaskCallback implements ActionCallback {
    final LiveVideoMaskView maskView;

    MaskCallback(LiveVideoMaskView liveVideoMaskView) {
        maskView = liveVideoMaskView;
    }

    @Override
    public void onConfirmed() {
        // The listener is optional; with none set, confirmation does nothing.
        if (maskView.listener != null) {
            maskView.listener.onMaskDismissed();
        }
    }
}
