/*
 * Handles a pick in the DLNA device panel that ControlBarLayout.onPause opens.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

class DmcItemClickListener implements View.OnClickListener {

    ControlBarLayout controller;

    DmcItemClickListener(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The pick is ignored while the controller is disabled or when the row has no tag;
        // otherwise the tag must be a RenderDeviceInfo.
        if (controller.enabled && null != v.getTag()) {
            controller.playbackState.setDlnaDevice((RenderDeviceInfo) v.getTag());
        }
    }
}
