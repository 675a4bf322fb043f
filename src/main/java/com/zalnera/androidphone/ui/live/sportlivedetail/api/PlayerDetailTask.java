/*
 * Runnable run on ThreadPool that loads one player and, only on success, posts it to the handler
 * as what 0 with the PlayerInfo in obj; a failure sends nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;

final class PlayerDetailTask implements Runnable {

    final int playerId;
    final Handler handler;
    
    PlayerDetailTask(int playerId, Handler handler) {
        this.playerId = playerId;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        PlayerInfo detail = PlayerDetailApi.requestPlayerDetail(playerId);
        if (detail != null) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = detail;
            handler.sendMessage(msg);
        }
    }
    
}
