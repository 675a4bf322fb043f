/*
 * Plain data holder of user, channel, scene and content fields for click and show reports, all
 * kept as strings. It has no logic of its own.
 */
package com.zalnera.android.data.dac2;

/**
 * 点击/展示上报的信息（ShareInfoWrapper 填写）
 */
public class ShareInfo {
    public String puid;
    public String uid;
    public String uuid;
    public String vip;
    public String userType;
    public String platform;
    public String shareVersion;
    public String action;
    public String scene;
    public String chn;
    public String chnAll;
    public String chnNum;
    public String chnCurId;
    public String chnCurTitle;
    public String title;
    public String jumpUrl;
    public String rankKey;
    public String albumKey;
    public String videoSortCode;
    public String fieldA;
    public String fieldB;
    public String fieldC;
    public String fieldD;
    public String fieldE;
    public String fieldF;
    public String fieldG;
    public String fieldH;
    public String fieldI;
    public String fieldJ;
    public String fieldK;
    public String fieldL;
    public String fieldM;
    public String fieldN;
    public String fieldO;
    public String fieldP;
    public String fieldQ;
    public String fieldR;
    public String fieldS;
}
