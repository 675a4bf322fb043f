package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

/**
 * Handles a render device picked from the device list popup.
 */
class DmcSelectionListener implements ShareCallback {

    /**
     * Hosting activity used to resolve player state and context.
     */
    final ChannelDetailActivity activity;

    /**
     * Instantiates the listener bound to the given activity.
     *
     * @param activity hosting activity
     */
    DmcSelectionListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(RenderDeviceInfo info) {
        // Playback moves to the device only when a channel detail and a device are present and
        // checkPlayAccess returns false.
        if (activity.channelDetail != null && info != null &&
                !DMCRenderListPopup.checkPlayAccess(activity, activity.channelDetail.getVid())) {
            activity.playerFragment.playOnDevice(info);
        }
    }
}
