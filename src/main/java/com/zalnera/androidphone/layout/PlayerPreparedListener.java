/*
 * Handles the prepared event. It records timing, sets the stats error code and clears the title.
 * If isRecentPlay holds and the activity is running, it restores the history position and sets
 * playback state 4 then 11. It then updates the logo, applies offsets and calls onAdComplete.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.data.dac2.TimingEvent;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.ZalneRaVideoPlayer;
import com.zalnera.player.PrepareListener;

class PlayerPreparedListener implements PrepareListener {
    final ChannelVideoView view;

    PlayerPreparedListener(ChannelVideoView _view) {
        view = _view;
    }

    @Override
    public void onPrepared(AbstractMediaPlayer player) {
        view.timeTracker.record(TimingEvent.PLAYER_PREPARED);
        // Class names are compared, so only ZalneRaVideoPlayer itself sets errorCode, 1 for local
        // and 2 for remote items.
        if (view.playItem != null && view.playItem.isPlayable() && view.playerClass != null
                && ZalneRaVideoPlayer.class.getCanonicalName().equals(view.playerClass.getCanonicalName())) {
            if (view.fromLocal) {
                view.statsHelper.errorCode = "1";
            } else {
                view.statsHelper.errorCode = "2";
            }
        }

        if (view.titleText != null) {
            view.titleText.setText("");
            view.titleText.setVisibility(View.INVISIBLE);
        }
        // When isRecentPlay is false or the activity is paused, handling stops after the title is
        // cleared, before any seek or state change.
        if (!view.isRecentPlay() || view.activityPaused) {
            LogUtils.error("!isValid() pause?" + view.activityPaused);
            return;
        }
        view.seekToHistoryPosition();
        view.setPlaybackState(4);
        if (view.playerLogo != null) {
            view.playerLogo.setLogo(view.programInfo);
        }
        view.setPlaybackState(11);

        // Time-shifted playback seeks offset before totalDuration, e.g. 3600000 and offset 60000
        // gives 3540000, unless shouldSeekDirectly is set.
        if (view.isTimeShifted() && view.offset != 0 && !view.shouldSeekDirectly()) {
            view.seekTo(view.totalDuration - view.offset, false);
        }
        if (view.programInfo != null) {
            view.seekStartTime = view.programInfo.updateTime;
        } else {
            view.seekStartTime = 0;
        }

        view.onAdComplete();
        // For live streams with no total duration, the offset is applied once from the player's
        // duration, then keepPosition is cleared.
        if (view.isLive() && view.totalDuration == 0 && !view.shouldSeekDirectly()) {
            if (view.offset != 0 && view.keepPosition) {
                view.seekTo(view.getDuration() - view.offset, false);
                view.keepPosition = false;
            }
        }
        if (view.statsHelper != null) {
            view.statsHelper.setPhase(60);
        }
    }


}
