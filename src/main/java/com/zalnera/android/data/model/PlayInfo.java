/*
 * Describes a playable item by title, subtitle, cover URL, duration, quality, an enabled flag kept
 * as text, and format, plus public source fields. A second set of setters reuses the same private
 * fields under other names, so the two sets overwrite each other. For example, setDescription
 * after setTitle leaves only the description, and setVip and setEnabled both end in the enabled
 * field.
 */
package com.zalnera.android.data.model;

public class PlayInfo{
    private String title;
    private String subtitle;
    private String coverUrl;
    private String duration;
    private String quality;
    private String enabled;
    private String format;
    public String sourceId;
    public String sourceType;
    public String sourceName;
    public String sourceInfo;
    public String sourceUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Stores the flag as "true" or "false". The Boolean is unboxed, so a null argument throws
     * NullPointerException.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled ? "true" : "false";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns the text form, or null before either setEnabled or setVip has run.
     */
    public String getEnabled() {
        return enabled;
    }

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}

    // 播放页的卡顿上报用这些名字填同一张反馈表单（见 FeedbackActivity：title 描述，coverUrl 版本，
    // quality 用户名，enabled 会员，format UUID；sourceId 分类，sourceName 错误码）
    public String errorCode;
    public String category;

    public void setDescription(String description) {
        this.title = description;
    }

    public void setVersion(String version) {
        this.coverUrl = version;
    }

    public void setUsername(String username) {
        this.quality = username;
    }

    /**
     * Delegates to setEnabled, so a vip value of true is read back from getEnabled as "true".
     */
    public void setVip(boolean vip) {
        setEnabled(vip);
    }

    public void setUuid(String uuid) {
        this.format = uuid;
    }

    /**
     * Writes sourceInfo, the same public field that callers may also set directly.
     */
    public void setVideoInfo(String videoInfo) {
        this.sourceInfo = videoInfo;
    }
}
