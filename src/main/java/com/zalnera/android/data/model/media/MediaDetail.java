/*
 * Descriptive record for one media title: an id, text such as title, subtitle, summary and
 * credits, and numbers such as year, episode count, quality and count. Values enter only through
 * setters and are stored as given, with no checks or conversion. Any field not set keeps its Java
 * default of 0 or null.
 */
package com.zalnera.android.data.model.media;

/**
 * 媒体模型
 */
public class MediaDetail extends MediaItem {

    public MediaDetail() {

    }

    private long mediaId;
    private String cover;
    private String title;
    private String subtitle;
    private String summary;
    /**
     * Update time is held as text and is separate from the long timestamp; setting one does not
     * touch the other.
     */
    private String updateTime;
    private int episodes;
    /**
     * Season is text while episodes is an int, so the two are not linked or checked against each
     * other.
     */
    private String season;
    private String genre;
    private String language;
    private String area;
    /**
     * Director and actors are each a single string, not a list, so several names share one value.
     */
    private String director;
    private String actors;
    private String publisher;
    private String copyright;
    private long timestamp;
    private int year;
    private int quality;
    private int count;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
