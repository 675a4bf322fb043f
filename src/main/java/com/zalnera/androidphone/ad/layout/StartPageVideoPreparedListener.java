/*
 * Starts the start-page video once MediaPlayer reports it prepared. It cancels any queued message
 * 10, applies the ad's duration to the view, hides the cover and starts playback.
 */
package com.zalnera.androidphone.ad.layout;

import android.media.MediaPlayer;
import android.view.View;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.util.LogUtils;

class StartPageVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final StartPageAdView startView;
    final AdInfo ad;

    StartPageVideoPreparedListener(StartPageAdView startView, AdInfo ad) {
        this.startView = startView;
        this.ad = ad;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtils.info("adlog: startup ads video prepared ok");
        // This discards a message 10 that is queued or delayed, the same code the error listener
        // posts.
        this.startView.messageHandler.removeMessages(10);
        this.startView.applyDuration(this.ad);
        this.startView.videoCover.setVisibility(View.GONE);
        this.startView.videoView.start();
    }
}
