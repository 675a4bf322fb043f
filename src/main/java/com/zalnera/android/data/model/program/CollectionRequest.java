/*
 * Holds the string parameters for a collection request, with the optional ones public and unset by
 * default.
 */
package com.zalnera.android.data.model.program;

/**
 * 合集请求参数；start 必带，end、recommend 为空时不带
 */
public class CollectionRequest {
    public String id;
    public String platform;
    public String start;
    public String end;
    public String recommend;
    public String pageSize;

    /**
     * The short constructor leaves end, recommend and pageSize null; the long one delegates here
     * and then sets all three.
     */
    public CollectionRequest(String id, String platform, String start) {
        this.id = id;
        this.platform = platform;
        this.start = start;
    }

    public CollectionRequest(String id, String platform, String start, String end, String recommend,
            String pageSize) {
        this(id, platform, start);
        this.end = end;
        this.recommend = recommend;
        this.pageSize = pageSize;
    }
}
