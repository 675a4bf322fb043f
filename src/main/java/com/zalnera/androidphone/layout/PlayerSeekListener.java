/*
 * On each completed seek, notifies the stats helper if present and stores the elapsed-realtime
 * clock in playCheckpoint, a monotonic time unaffected by wall-clock changes.
 */
package com.zalnera.androidphone.layout;

import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.SeekCompleteListener;

class PlayerSeekListener implements SeekCompleteListener {
    final ChannelVideoView view;

    PlayerSeekListener(ChannelVideoView _view) {
        view = _view;
    }

    @Override
    public void onSeekComplete(AbstractMediaPlayer player) {
        LogUtils.debug("channelVideoview onseekComplete");

        if (view.statsHelper != null) {
            view.statsHelper.onSeekComplete();
        }
        view.playCheckpoint = SystemClock.elapsedRealtime();
    }

}
