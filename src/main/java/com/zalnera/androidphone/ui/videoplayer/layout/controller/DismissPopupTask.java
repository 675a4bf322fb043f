/*
 * A delayed task posted by onLockChanged that closes the danmu tip popup 2000 ms later, if it is
 * still showing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

class DismissPopupTask implements Runnable {

    ControlBarLayout controller;

    DismissPopupTask(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.danmuTipPopup != null && controller.danmuTipPopup.isShowing()) {
            controller.danmuTipPopup.dismiss();
        }
    }
}
