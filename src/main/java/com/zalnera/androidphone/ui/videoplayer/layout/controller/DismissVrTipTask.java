/*
 * A delayed task posted by onShowControls that closes the VR double-screen tip after five seconds.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

class DismissVrTipTask implements Runnable {

    ControlBarLayout controller;

    DismissVrTipTask(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismissVrTip();
    }
}
