package com.zalnera.android.data.commentsv3.request;

/**
 * 发布评论的body
 */

public final class CommentBody {

    // 用户名
    String userName;

    // 评论内容
    String content;

    // 附加信息
    String addition;

    // 评论类型
    int type;

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(int type) {

        // type is always sent in the JSON, so an unset type goes as 0.
        this.type = type;
    }

    /**
     * Sets the user name.
     *
     * @param userName the new user name
     */
    public void setUserName(String userName) {

        // userName and content are put as they are; a null value leaves that key out of the JSON.
        this.userName = userName;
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
