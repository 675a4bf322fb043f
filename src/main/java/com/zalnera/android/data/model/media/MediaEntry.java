/*
 * Describes one stream or file of a media item: url, tags, frame size, byte size, bitrate, a time
 * window, priority, offset and membership levels. It is a plain value holder in which no field is
 * derived from another. MediaGroup.findEntry matches entries by their name.
 */
package com.zalnera.android.data.model.media;

import java.io.Serializable;
import java.util.List;

/**
 * 媒体实体
 */
public class MediaEntry implements Serializable {

    /**
     * Package-private so MediaGroup.findEntry can compare it directly; an entry whose name is null
     * never matches a lookup.
     */
    String name;
    private String url;
    private List<String> tags;

    private double width;
    private double height;
    /**
     * Ratio is stored, not computed: setting width 1920 and height 1080 leaves ratio at 0 until
     * setRatio is called.
     */
    private double ratio;

    private long size;
    private long bitrate;
    private long startTime;
    private long endTime;
    /**
     * Duration is set on its own and is not derived from endTime minus startTime; callers keep the
     * three in step.
     */
    private long duration;

    private int priority;
    private long offset;

    public String getName() {
        return name;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getHeight() {
        return height;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getRatio() {
        return ratio;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public long getBitrate() {
        return bitrate;
    }

    /** 观看需要的会员等级与用户已有等级 */
    private int requiredLevel;
    /**
     * Both levels start at 0; this class only stores them and does no comparison between them.
     */
    private int allowedLevel;

    public int getRequiredLevel() {
        return requiredLevel;
    }

    public void setRequiredLevel(int requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    public int getAllowedLevel() {
        return allowedLevel;
    }

    public void setAllowedLevel(int allowedLevel) {
        this.allowedLevel = allowedLevel;
    }
}
