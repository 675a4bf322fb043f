package com.zalnera.android.data.commentsv3.request;

/**
 * 回复评论信息
 */

public final class CommentReplyParams {

    // 播放器/客户端/网页的id
    String platform = "zalnera";

    // Session id
    String sessionKey;

    // 回复评论的id
    String feedId;

    // 视频id
    String refName;

    /**
     * Read by CommentReplyRequest.buildJsonBody with no null check.
     */
    CommentReplyBody body;

    /**
     * Sets the body.
     *
     * @param body the new body
     */
    public void setBody(CommentReplyBody body) {

        this.body = body;
    }

    /**
     * Sets the session key.
     *
     * @param sessionKey the sessionKey to set
     */
    public void setSessionKey(String sessionKey) {
        // Passed to CommentUtils.authHeaders.
        this.sessionKey = sessionKey;
    }

    /**
     * Sets the platform.
     *
     * @param platform the platform to set
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Sets the feed id.
     *
     * @param feedId the feedId to set
     */
    public void setFeedId(String feedId) {
        // Id of the comment being replied to; one of the placeholder values.
        this.feedId = feedId;
    }

    /**
     * Sets the ref name.
     *
     * @param refName the refName to set
     */
    public void setRefName(String refName) {
        // One of the placeholder values for the reply url.
        this.refName = refName;
    }


}
