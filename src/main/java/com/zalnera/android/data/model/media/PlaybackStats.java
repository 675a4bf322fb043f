/*
 * MediaItem holding per-session playback statistics: a session id, start, end and last-update
 * times, a duration, a score, counts of seeks and buffering, a bitrate and a speed.
 */
package com.zalnera.android.data.model.media;

/**
 * 状态统计数据接口
 */
public class PlaybackStats extends MediaItem {
    private String sessionId;
    private long startTime;
    private long endTime;
    private long lastUpdate;
    /**
     * Duration is stored as given and is not computed from endTime minus startTime.
     */
    private long duration;
    private double score;
    /**
     * Seek and buffer counts are ints set as whole values; this class has no increment method.
     */
    private int seekCount;
    private int bufferCount;
    /**
     * Bitrate here is a double, while MediaEntry keeps its bitrate as a long.
     */
    private double bitrate;
    private double speed;

    public long getStartTime() {
        return startTime;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public void setBufferCount(int bufferCount) {
        this.bufferCount = bufferCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSeekCount(int seekCount) {
        this.seekCount = seekCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getPrice() {
        return score;
    }

    public double getVipPrice() {
        return speed;
    }
}
