package com.zalnera.android.data.model;

/**
 * 短视频
 */
public class ShortVideo implements java.io.Serializable {
    public String vid;
    public String title;
    public long playCount;
    public String duration;
    public String slotUrl;
    public String name;

    public String getDisplayName() {
        return title != null && title.length() > 0 ? title : name;
    }
}
