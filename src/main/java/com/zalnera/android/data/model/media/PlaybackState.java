/*
 * MediaItem describing current playback: a position, separate playing and paused flags, and an
 * attached PlaybackStats.
 */
package com.zalnera.android.data.model.media;

/**
 * 媒体回放状态数据接口
 */
public class PlaybackState extends MediaItem {

    public PlaybackState() {

    }

    private long position;
    private boolean playing;
    /**
     * Each flag has its own setter, so changing playing leaves paused as it was.
     */
    private boolean paused;
    /**
     * Null until setStats is called; getStats then returns that same object.
     */
    private PlaybackStats stats;

    public void setPosition(long position) {
        this.position = position;
    }

    public void setStats(PlaybackStats stats) {
        this.stats = stats;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public PlaybackStats getStats() {
        return stats;
    }
}
