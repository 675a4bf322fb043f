/*
 * Plain holder of share statistics fields; it has no behaviour of its own.
 */
package com.zalnera.android.data.dac2;

/**
 * 分享统计信息
 */
public class ShareDacInfo {
    public String t;
    public String uid;
    public String username;
    public String appplt;
    public String appver;
    public String appid;
    public String cid;
    public String dest;
    public String content;
    public String url;
    public String ztname;
    public String zturl;
}
