/*
 * Runs DMCPlayer.resolvePreferredUrl for one video and position on its own thread, keeping that
 * work off the caller's thread. It logs when the work starts and when it ends.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;

class VirtualPlayInfoThread extends Thread {
    final DMCPlayer manager;
    final Video video;
    final int position;

    VirtualPlayInfoThread(DMCPlayer manager, Video video, int position) {
        this.manager = manager;
        this.video = video;
        this.position = position;
    }

    @Override
    public void run() {
        LogUtils.error("DLNASdk_app getVirtualPlayInfo Thread start");

        manager.resolvePreferredUrl(video, position, false);

        LogUtils.error("DLNASdk_app getVirtualPlayInfo Thread end");
    }
}
