/*
 * Forwards a chosen render device to the activity's player fragment.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.detail.ShareCallback;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

/**
 * Handles a render device picked from the live page's action dialog: the stream moves to the
 * device when casting is allowed. A live stream has no position, so none is handed on.
 */
class DmcSelectListener implements ShareCallback {

    final LiveDetailActivity activity;

    DmcSelectListener(LiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(RenderDeviceInfo info) {
        // Playback moves only when checkPlayAccess returns false. 0 is passed as the position, and
        // a null device or a missing player fragment does nothing.
        if (info != null && activity.playerFragment != null
                && !DMCRenderListPopup.checkPlayAccess(activity, 0)) {
            activity.playerFragment.playOnDevice(info);
        }
    }
}
