package com.zalnera.android.data.commentsv3.request;

public final class CommentInfoParams {

    // 播放器/客户端/网页的id
    String platform = "zalnera";

    // 会话id
    String sessionKey;

    // 视频id
    String refName;

    // 主体
    CommentBody body;

    /**
     * Sets the body.
     *
     * @param body the new body
     */
    public void setBody(CommentBody body) {

        // buildJsonBody reads this object's fields with no null check.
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
     * Sets the ref name.
     *
     * @param refName the refName to set
     */
    public void setRefName(String refName) {

        // Fills the {ref_name} placeholder.
        this.refName = refName;
    }

    /**
     * Sets the platform.
     *
     * @param platform the platform to set
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
