/*
 * Handles the switch button on the stuck-network tip and holds the level that showEnded chose for
 * it. When the controller is enabled, it passes that level to seekTo and hides the tip.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class SwitchQualityClickListener implements View.OnClickListener {
    final ControllerBase controller;
    final int level;
    SwitchQualityClickListener(ControllerBase controller,int level){
        this.controller=controller;
        this.level=level;
    }
    @Override
    public void onClick(View v) {
        if(controller.enabled) {
            controller.playbackState.seekTo(level);
            controller.stuckTip.setVisibility(View.GONE);
        }
    }
}
