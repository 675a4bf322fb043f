package com.zalnera.android.data.commentsv3.request;

public final class CommentReplyBody {

    // 用户名
    String userName;

    // 被@的用户id，暂不用
    private String atId;

    // 被@的用户名
    String atUserName;

    // 被@的用户昵称
    String atNickName;

    // 评论内容
    String content;

    /**
     * Sets the user name.
     *
     * @param userName the new user name
     */
    public void setUserName(String userName) {

        this.userName = userName;
    }

    /**
     * Sets the at id.
     *
     * @param atId the new at id
     */
    public void setAtId(String atId) {

        // Stored only. The request writes at_id as "" regardless of this value.
        this.atId = atId;
    }


    /**
     * Sets the at user name.
     *
     * @param atUserName the new at user name
     */
    public void setAtUserName(String atUserName) {

        // Sent as at_user_name. Null leaves the key out of the JSON.
        this.atUserName = atUserName;
    }

    /**
     * Sets the at nick name.
     *
     * @param atNickName the new at nick name
     */
    public void setAtNickName(String atNickName) {

        // Sent as at_nick_name. Null leaves the key out of the JSON.
        this.atNickName = atNickName;
    }


    /**
     * Sets the content.
     *
     * @param content the new content
     */
    public void setContent(String content) {

        this.content = content;
    }
}
