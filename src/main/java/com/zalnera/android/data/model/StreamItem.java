/*
 * One stream variant with rate type, size and bitrate; PlayInfo2 matches rateType and builds URLs
 * from path.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class StreamItem implements Serializable {
    public int rateType;
    public int width;
    public int height;
    public int bitrate;
    /** 1 为会员码流（CloudRequest 读 vip 属性） */
    public int vip;
    public String path;
    public String name;
}
