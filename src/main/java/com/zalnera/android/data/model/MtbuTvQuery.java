/*
 * Pairs an id and a platform for a TV station list request. The public fields and the getters
 * return the same values.
 */
package com.zalnera.android.data.model;

/**
 * 电视台列表请求参数
 */
public class MtbuTvQuery {
    public String id;
    public String platform;

    public MtbuTvQuery(String id, String platform) {
        this.id = id;
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }
}
