package com.zalnera.android.data.commentsv3.request;

/**
 * 拉取评论列表
 */

public final class CommentListParams {

    // 播放器/客户端/网页的id
    String platform = "zalnera";

    /**
     * Passed as the second placeholder value in CommentListRequest.transformUrl.
     */
    String sessionKey;

    /**
     * Sent as the ps query parameter only when non-empty.
     */
    String refName;

    /**
     * Sent as the nt query parameter only when non-empty.
     */
    String feedId;

    /**
     * Sets the platform.
     *
     * @param platform the platform to set
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Sets the session key.
     *
     * @param sessionKey the sessionKey to set
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Sets the ref name.
     *
     * @param refName the refName to set
     */
    public void setRefName(String refName) {
        this.refName = refName;
    }

    /**
     * Sets the feed id.
     *
     * @param feedId the feedId to set
     */
    public void setFeedId(String feedId) {

        this.feedId = feedId;
    }
}
