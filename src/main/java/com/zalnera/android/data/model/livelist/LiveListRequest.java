/*
 * Holds the paging and filter values for a live list request, read back through getters.
 */
package com.zalnera.android.data.model.livelist;

/**
 * 直播列表请求参数：c 为每页条数，s 为页码
 */
public class LiveListRequest {
    private int site;
    private int channel;
    /**
     * Stays -1 unless the three-argument constructor sets it. type and nowPlay are always 1, since
     * nothing changes them.
     */
    private int videoType = -1;
    private int type = 1;
    private int nowPlay = 1;

    /**
     * page is stored in site and pageSize in channel, so getSite returns the page and getChannel
     * the page size.
     */
    public LiveListRequest(int page, int pageSize) {
        this.site = page;
        this.channel = pageSize;
    }

    public LiveListRequest(int page, int pageSize, int videoType) {
        this(page, pageSize);
        this.videoType = videoType;
    }

    public int getChannel() {
        return channel;
    }

    public int getSite() {
        return site;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getType() {
        return type;
    }

    public int getNowPlay() {
        return nowPlay;
    }
}
