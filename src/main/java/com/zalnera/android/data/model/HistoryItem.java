package com.zalnera.android.data.model;

/**
 * 观看历史（云同步记录）
 */
public class HistoryItem extends SyncItem {
    public String vid;
    public String title;
    public String imageUrl;
    public String platform;
    public String type;
    public int state;
    public long time;
    public boolean isLocal;
}
