/*
 * Handles the live button. When the controller is enabled, it moves the seek bar thumb to its
 * maximum and calls seekToAndPlay with the current position and play set to true.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class SeekToEndClickListener implements View.OnClickListener {
    final ControllerBase controller;
    SeekToEndClickListener(ControllerBase controller){
        this.controller=controller;
    }
    @Override
    public void onClick(View v) {
        if(controller.enabled) {
            controller.seekBar.setProgress(controller.seekBar.getMax());
            controller.playbackState.seekToAndPlay(controller.playbackState.getCurrentPosition(), true);
        }
    }
}
