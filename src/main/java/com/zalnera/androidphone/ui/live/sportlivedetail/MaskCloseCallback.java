package com.zalnera.androidphone.ui.live.sportlivedetail;

// Callbacks for mask closing
public interface MaskCloseCallback {

    /**
     * Called when the pre-match mask is closed.
     */
    void onMaskDismissed();
}
