/*
 * Passes the percent from the player settings panel opened by onDestroy straight to
 * playerHost.seekTo.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

class IndexCallback implements PercentCallback {

    ControlBarLayout controller;

    IndexCallback(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onPercentChanged(int percent) {
        controller.playerHost.seekTo(percent);
    }
}
