package com.zalnera.android.data.model;

/**
 * 直播节目单
 */
public class LiveParade extends ScheduleItem {
    public String vid;
    public String imgUrl;
    public java.util.ArrayList<ParadeDay> days;

    public String getVid() {
        return vid;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
