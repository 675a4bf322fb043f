/*
 * Handles the cancel button on the stuck-network tip. When the controller is enabled, it asks the
 * host for full screen and hides the tip. If the network is still stuck, it brings back the logo
 * layout and the loading view in the tip's place.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class CancelSwitchClickListener implements View.OnClickListener {
    final ControllerBase controller;
    CancelSwitchClickListener(ControllerBase controller){
        this.controller=controller;
    }
    @Override
    public void onClick(View v) {
        if(controller.enabled) {
            controller.playerHost.setFullScreen(true);
            controller.stuckTip.setVisibility(View.GONE);
            if(controller.playbackState.isNetworkStuck()) {
                controller.logoLayout.setVisibility(View.VISIBLE);
                controller.progressView.setVisibility(View.VISIBLE);
            }
        }
    }
}
