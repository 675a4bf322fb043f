/*
 * When the start-page video finishes, logs the event and posts message 9 with the current
 * requestCount to the view's message handler. This is the same message the countdown task sends at
 * closeSeconds.
 */
package com.zalnera.androidphone.ad.layout;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class StartPageVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final StartPageAdView startView;

    StartPageVideoCompletionListener(StartPageAdView startView) {
        this.startView = startView;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        LogUtils.error("adlog: startup ads complete event emit");
        this.startView.messageHandler.sendMessage(this.startView.messageHandler.obtainMessage(9,
            this.startView.requestCount, 0, null));
    }
}
