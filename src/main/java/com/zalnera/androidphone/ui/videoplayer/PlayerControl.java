/*
 * Interface that a video player view exposes to its callers. It covers starting playback by Uri or
 * by string with a seek position, pausing, stopping and seeking. It also covers state queries,
 * title, screen mode, volume, definition, the current PlayInfo2 item and the media player class.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;

import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.player.AbstractMediaPlayer;

public interface PlayerControl {
    void play(Uri uri, long duration);

    void playAt(String uri, final long seekPos);

    void pausePlayback();

    void stopPlayback();

    boolean isPlaying();

    void seekTo(long msec);

    int getPosition();

    boolean isFullScreen();

    void setTitle(String title);

    String getTitle();

    void setScreenMode(int mode);

    void setVolume(final int volume);

    void setDefinition(final int level);

    boolean isAdShowing();

    PlayInfo2 getPlayItem();

    void setPlayItem(final PlayInfo2 item);

    void setPlayerClass(final Class<? extends AbstractMediaPlayer> player);

    /**
     * Returns a PlayStatistics, the same type PlayerListener.onPlayerError receives.
     */
    PlayStatistics getPlayMode();

    boolean isLive();

    String getVvid();
}
