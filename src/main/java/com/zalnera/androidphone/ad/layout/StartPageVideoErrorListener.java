/*
 * Handles a start-page video playback error: it logs the what and extra codes, then posts message
 * 10 with the current requestCount.
 */
package com.zalnera.androidphone.ad.layout;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class StartPageVideoErrorListener implements MediaPlayer.OnErrorListener {
    final StartPageAdView startView;

    StartPageVideoErrorListener(StartPageAdView startView) {
        this.startView = startView;
    }

    @Override
    public boolean onError(MediaPlayer player, int category, int errorCode) {
        LogUtils.error("adlog: startup video ads fails: what-" + category + ", extra code-" + errorCode);
        // Any queued message 10 is removed first so only one copy is pending. Returning true tells
        // MediaPlayer the error is handled, so its completion listener is not called.
        this.startView.messageHandler.removeMessages(10);
        this.startView.messageHandler.sendMessage(this.startView.messageHandler
                        .obtainMessage(10, this.startView.requestCount, 0, null));
        return true;
    }

}
