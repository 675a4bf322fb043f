/*
 * Loads one team on ThreadPool and, only on success, posts it to the handler as what 0.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

final class TeamDetailTask implements Runnable {

    final int teamId;
    final Handler handler;
    
    TeamDetailTask(int teamId, Handler handler) {
        this.teamId = teamId;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        TeamDetail detail = TeamDetailApi.requestTeamDetail(teamId);
        if (detail != null) {
            // The requested id is written onto the result, so it holds even when fromJson did not
            // set it.
            detail.id = teamId;
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = detail;
            handler.sendMessage(msg);
        }
    }
    
}
