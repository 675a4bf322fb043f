/*
 * Describes one ad request. A slot id is required, and the other values are optional: a tag, or
 * the page URL, title, category and timestamp. Callers set public fields directly for format,
 * channel, platform, player state, screen mode and retry bookkeeping. The elapsed time, user agent
 * and referer are set through setters after construction.
 */
package com.zalnera.android.ad;

public class AdRequest {

    private String slotId;
    private String requestTag;
    private String requestUrl;
    private String title;
    private String category;
    private long timestamp;
    private long elapsed;

    public boolean cacheable;
    public String format;
    private String userAgent;
    private String referer;
    public String channel;
    public String platform;

    /**
     * retryCount starts at 0 and enabled at true, so a freshly built request counts as active with
     * no retries made.
     */
    public int retryCount = 0;
    public boolean enabled = true;
    /** What the player was doing when the ad was asked for: 0 playing an ad, 1 not. */
    public int playState;
    public boolean autoPlay;
    public boolean isLocal;
    public String channelType;
    public String channelVid;
    /** 0 full screen, 1 half screen, as the ad view shows it. */
    public int screenMode;
    public boolean showScreenSwitch;

    public AdRequest(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Leaves requestUrl, title and category null and timestamp 0; use this form when only a
     * caller-chosen tag has to travel with the slot id.
     */
    public AdRequest(String slotId, String requestTag) {
        this.slotId = slotId;
        this.requestTag = requestTag;
    }

    /**
     * Leaves requestTag null. setTitle and setType can overwrite the title and category passed
     * here later.
     */
    public AdRequest(String slotId, String requestUrl, String title, String category,
            long timestamp) {
        this.slotId = slotId;
        this.requestUrl = requestUrl;
        this.title = title;
        this.category = category;
        this.timestamp = timestamp;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getTitle() {
        return title;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
    
    public String getCategory() {
        return category;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getElapsed() {
        return elapsed;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The channel type (or category id) goes where the request sends the category. */
    public void setType(String type) {
        this.category = type;
    }
}
