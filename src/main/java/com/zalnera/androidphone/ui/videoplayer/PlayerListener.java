/*
 * Callback interface for a player's events: state changes, playback start and progress, item or
 * player-class changes, errors as PlayStatistics, and messages.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;

import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.player.AbstractMediaPlayer;

public interface PlayerListener {
    void onStateChanged(int state);

    void onPlayStart(final Uri detail, final long playPosition);

    void onProgress(final int time);

    void onPlayItemChanged(final PlayInfo2 playItem);

    void onPlayerClassChanged(final Class<? extends AbstractMediaPlayer> cls);

    void onPlayerError(final PlayStatistics playMode);

    void onMessage(final String message);
}
