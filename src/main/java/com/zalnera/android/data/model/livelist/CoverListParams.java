/*
 * Carries a cover-list request's navigation id, item count, content length and image size. All of
 * these are fixed at construction and read through getters. pageIndex is public, starts at 0, and
 * can be changed between requests for the next page.
 */
package com.zalnera.android.data.model.livelist;

/**
 * 封面列表请求参数
 */
public class CoverListParams {
    private int navId;
    private int count;
    private int contentLength;
    private int imageWidth;
    private int imageHeight;
    public int pageIndex;

    public CoverListParams(int navId, int count, int contentLength, int imageWidth, int imageHeight) {
        this.navId = navId;
        this.count = count;
        this.contentLength = contentLength;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getNavId() {
        return navId;
    }

    public int getCount() {
        return count;
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
