package com.zalnera.android.data.model;

/**
 * 直播视频（跳转直播详情用）
 */
public class LiveVideo implements java.io.Serializable {
    public int vid;
    public String title;
    public String programName;

    public LiveVideo() {
    }

    public LiveVideo(int vid) {
        this.vid = vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
