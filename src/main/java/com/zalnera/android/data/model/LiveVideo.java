/*
 * ScheduleItem with a program name added. The int constructor passes the vid to ScheduleItem, and
 * the name is set afterwards.
 */
package com.zalnera.android.data.model;

/**
 * 直播视频（跳转直播详情用）：LiveDetailActivity 把 "video" 读作 ScheduleItem
 */
public class LiveVideo extends ScheduleItem {
    public String programName;

    public LiveVideo() {
    }

    public LiveVideo(int vid) {
        super(vid);
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
