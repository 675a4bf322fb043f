package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 流地址信息
 *
 */
public class RateInfo implements Serializable {

    public String host;         // 流地址
    public String port;
    /**
     * Parsed with Date(String) to derive the key when a stream URL is built.
     */
    public String time;         // 流过期时间
    public String startTime;    // 同 time
    public String tag;          // 站流区域标识
    public String key;
    public int rateId;          // 码率类型
    public String bwType;       // 码率带宽类型
}
