/*
 * MediaItem holding measurements for a media session: a label and begin time, source, host and
 * agent strings, level, rate, volume and latency values, and counts of frames, sent bytes and
 * retries. Every field is filled through its setter and keeps its Java default until then.
 */
package com.zalnera.android.data.model.media;

/**
 * MediaItem 的状态指标
 */
public class MediaMetrics extends MediaItem {
    private String label;
    private long beginTime;

    private String source;
    private String host;
    private String agent;

    private int level;
    private double rate;
    private double volume;
    private double latency;

    /**
     * Frames and sent bytes are longs, so counts past the int limit of 2147483647 still fit.
     */
    private long frames;
    private long sentBytes;
    private int retries;

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setFrames(long frames) {
        this.frames = frames;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLatency(double latency) {
        this.latency = latency;
    }

    public void setSentBytes(long sentBytes) {
        this.sentBytes = sentBytes;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
