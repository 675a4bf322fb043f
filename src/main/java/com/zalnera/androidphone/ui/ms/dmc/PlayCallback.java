/*
 * Turns any parse error into a delayed MSG_PLAY_FAIL on the player's handler, so the failure
 * reaches the listener through notifyFailed on that handler's thread. The what and msg arguments
 * are not used.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.parse.ParseCallback;

class PlayCallback implements ParseCallback {

    final DMCPlayer controller;

    PlayCallback(DMCPlayer dmcPlayer) {
        controller = dmcPlayer;
    }

    @Override
    public void onError(int what, String msg) {
        controller.handler.sendEmptyMessageDelayed(PlayMessageHandler.MSG_PLAY_FAIL, 100);
    }
}
