package com.zalnera.android.data.model;

import java.io.Serializable;

public class StreamItem implements Serializable {
    public int rateType;
    public int width;
    public int height;
    public int bitrate;
    /**
     * Appended after host and port in stream URLs; also rewritten for m3u8.
     */
    public String path;
    public String name;
}
