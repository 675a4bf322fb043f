package com.zalnera.android.data.model;

/**
 * 直播节目
 */
public class LiveProgram extends Program {
    public String programId;
    public String name;
    public String startText;
    public String endText;
    public String imageUrl;
    public String desc;
    public String kind;

    public void setProgramId(String v) {
        this.programId = v;
    }

    public void setName(String v) {
        this.name = v;
    }

    public void setStartText(String v) {
        this.startText = v;
    }

    public void setEndText(String v) {
        this.endText = v;
    }

    public void setImageUrl(String v) {
        this.imageUrl = v;
    }

    public void setDesc(String v) {
        this.desc = v;
    }

    public void setKind(String v) {
        this.kind = v;
    }
}
