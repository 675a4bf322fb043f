/*
 * Plain holder for one ad's display fields, filled by NativeAdParser from the ad's JSON content;
 * recordMonitor reads title, description, content image and extra text back out to rewrite a
 * channel item.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

public class NativeAdData {

    private String logo;
    private String title;
    private String desc;
    /**
     * Copied into the channel item's imageUrl.
     */
    private String contentImg;
    private String extText;
    private String btnText;

    public String getTitle() {
        return title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExtText() {
        return extText;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setBtnText(String btnText) {
        this.btnText =btnText;
    }

    public void setExtText(String exe) {
        this.extText = exe;
    }
}
