/*
 * Request parameters for a CMS live list: a type, plus a date that stays null when the
 * one-argument constructor is used.
 */
package com.zalnera.android.data.model;

/**
 * CMS 直播列表请求参数
 */
public class CMSLiveParam {
    public String type;
    public String date;

    public CMSLiveParam(String type) {
        this.type = type;
    }

    public CMSLiveParam(String type, String date) {
        this.type = type;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
