/*
 * Delivers play outcomes posted by DMCPlayer and PlayCallback to the player on the thread of this
 * handler's Looper. MSG_PLAY_SUCCESS (105) calls notifySucceeded and MSG_PLAY_FAIL (104) calls
 * notifyFailed; other codes are ignored.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.os.Handler;
import android.os.Message;

class PlayMessageHandler extends Handler {

    public static final int MSG_PLAY_SUCCESS = 105;
    public static final int MSG_PLAY_FAIL = 104;
    private final DMCPlayer controller;

    PlayMessageHandler(DMCPlayer dmcPlayer) {
        controller = dmcPlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_SUCCESS:
                controller.notifySucceeded();
                break;
            case MSG_PLAY_FAIL:
                controller.notifyFailed();
                break;
        }
    }
}
