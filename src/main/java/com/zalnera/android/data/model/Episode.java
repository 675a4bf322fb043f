/*
 * Serializable entry for one episode or extra. Numbers and durations arrive as strings, except pv,
 * which is a long.
 */
package com.zalnera.android.data.model;

/**
 * 正片/花絮列表里的一集
 */
public class Episode implements java.io.Serializable {
    public String id;
    public String vid;
    public String title;
    public String contentType;
    public String slotUrl;
    public long pv;
    public String episodeNum;
    public String durationSecond;
    public String duration;
}
