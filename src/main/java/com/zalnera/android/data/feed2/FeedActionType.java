/*
 * Enumerates the feed action kinds, each paired with the label string that getLabel returns.
 */
package com.zalnera.android.data.feed2;

public enum FeedActionType {

    COMMENT("Comment"),//评论 feed
    SHARE("Share"),
    UPLOAD("Upload"),
    FOLLOW_CHANNEL("FollowChannel");// 订阅频道

    private String label;
    FeedActionType(String label) {
       this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
