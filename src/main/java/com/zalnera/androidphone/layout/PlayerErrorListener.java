package com.zalnera.androidphone.layout;

import android.os.Build;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.ErrorListener;
import com.zalnera.player.ZalneRaVideoPlayer;

class PlayerErrorListener implements ErrorListener {
    final ChannelVideoView view;

    PlayerErrorListener(ChannelVideoView _view) {
        view = _view;
    }

    public boolean onError(AbstractMediaPlayer player, int what, int extra) {
        LogUtils.error("onError");
        // An SDK player with a fallback uri retries once with ZalneRaVideoPlayer. This needs a
        // non-x86 ABI and an activity that is not paused, and no error is shown.
        if (view.isSdkPlayer() && view.fallbackUri != null && Build.CPU_ABI != null && !Build.CPU_ABI.toLowerCase().contains("x86") && !view.activityPaused) {
            // softwareFallback stops a second retry once the fallback is already in use.
            if (!view.softwareFallback) {
                view.replayCurrent(false);
                view.openVideo(ZalneRaVideoPlayer.class, view.fallbackUri);
                return true;
            }
        }
        view.setSessionEnded(true);
        if (view.statsHelper != null) {
            // Status 461 means there is no network; status 460 covers any other playback error.
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                view.statsHelper.setStatusTag("461");
            } else {
                view.statsHelper.setStatusTag("460");
            }
        }
        view.showPlayError(2);
        return true;
    }

}
