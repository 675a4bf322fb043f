/*
 * Fetches play info for one video on a background thread and reports the outcome to the DMCPlayer
 * handler. The result is written to manager.info.videoInfo and checked for a usable program of
 * type "3" or "4". It then posts either message 104, or message 105 after a play URL has been
 * resolved into manager.info; both are posted with a 100 ms delay.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.UUID;

class BoxPlayInfoThread extends Thread {
    final DMCPlayer manager;
    final long videoId;

    BoxPlayInfoThread(DMCPlayer manager, long videoId) {
        this.manager = manager;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        PlayInfo2 playInfo2 = DataService.get(manager.context).getBoxPlay2(videoId + "",
                PlayInfo2.buildCodeName("phone.android", false, DMCPlayer.isVipUser(manager.context), false),
                UUID.randomUUID().toString(), DataCommon.platform.toString(), false, false, AppUtils.getP2pVersion(manager.context));

        // Stored before any check, so the handler sees the result even when it is null or
        // rejected.
        manager.info.videoInfo = playInfo2;
        if (playInfo2 == null || !TextUtils.isEmpty(playInfo2.videoId)
                || playInfo2.program == null) {
            manager.handler.sendEmptyMessageDelayed(104, 100);
            return;
        }
        boolean boxReady = false;
        // Any other program type leaves boxReady false and takes the 104 path.
        if ("3".equals(playInfo2.program.type)) {
            boxReady = playInfo2.program.typeThreeInfo != null;
        } else if ("4".equals(playInfo2.program.type)) {
            boxReady = playInfo2.program.typeFourInfo != null;
        }

        if (!boxReady) {
            manager.handler.sendEmptyMessageDelayed(104, 100);
            return;
        }

        String url = manager.resolvePlayUrl(manager.info);
        // The resolved URL is stored in info.deviceId, and the handler's 105 step reads it from
        // there.
        manager.info.deviceId = url;
        manager.handler.sendEmptyMessageDelayed(105, 100);
    }
}
