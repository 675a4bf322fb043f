package com.zalnera.android.data.commentsv3.request;

/**
 * 获取评论详情参数
 */

public final class CommentDetailParams {

    // 播放器/客户端/网页的id
    String platform = "zalnera";

    // 会话ID
    String sessionKey;

    // 影片Id
    String refName;

    // 评论Id
    String feedId;

    // 用户名
    String userName;

    /**
     * Sets the platform.
     *
     * @param platform the platform to set
     */
    public void setPlatform(String platform) {
        // Replaces the default "zalnera", which fills the {platform} placeholder.
        this.platform = platform;
    }


    /**
     * Sets the session key.
     *
     * @param sessionKey the sessionKey to set
     */
    public void setSessionKey(String sessionKey) {
        // Passed to CommentUtils.authHeaders when the request builds its headers.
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

    /**
     * Sets the user name.
     *
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        // URL-encoded into the user_name query parameter. Null or empty sends an empty value.
        this.userName = userName;
    }

}
