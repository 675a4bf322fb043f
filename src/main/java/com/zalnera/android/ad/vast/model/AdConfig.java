/*
 * Holds one ad's playback settings and tracking URLs. The fields and constructor are
 * package-private, so values are written through AdConfigBuilder in the same package and read
 * through the getters here.
 */
package com.zalnera.android.ad.vast.model;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告配置
 * 
 */
public class AdConfig implements Serializable {

    boolean enabled;

    boolean skippable;

    boolean autoPlay;

    String title;

    String mediaUrl;

    int width;

    int height;

    int bitrate;

    /**
     * Written by AdConfigBuilder.setInteractive.
     */
    boolean clickable;

    String clickUrl;

    String noAdNoticeUrl;

    String impressionUrl;

    String errorUrl;

    ArrayList<AdParam> tags;

    AdConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Logs the URL at error level on every call before returning it, including when it is null.
     */
    public String getNoAdNoticeUrl() {
        LogUtils.error("ad log: noAdReturnNoticeUrl -- " + noAdNoticeUrl);
        return noAdNoticeUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public ArrayList<AdParam> getTags() {
        return tags;
    }

}
