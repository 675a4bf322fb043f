package com.zalnera.android.data.commentsv3.request;

public final class CommentUpvoteParams {

    // 播放器/客户端/网页的id
    String platform = "zalnera";

    /**
     * Fills the {id} placeholder in the upvote url.
     */
    String id;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(String id) {

        this.id = id;
    }
}
