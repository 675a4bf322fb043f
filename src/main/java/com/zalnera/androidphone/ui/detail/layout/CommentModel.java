/*
 * Plain mutable holder for one comment or reply: its text, images, author, referenced movie,
 * counts and ballot selections, all as public fields with no checks.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.data.d.feed.FeedUser;
import com.zalnera.android.data.d.d.feed.model.BallotOption;
import com.zalnera.android.data.d.d.feed.model.RefInfo;

import java.util.List;

public class CommentModel {
    public String content;
    public boolean deleted;
    public String feedId;
    public String feedType;
    public String imageUrl;
    public List<String> imageUrls;

    public RefInfo movie;
    public BallotOption movieType;
    public String nickname;
    public String replyCount;

    public FeedUser user;
    public String createTime;
    public String floor;
    public String upCount;
    public List<String> likeUserIds;
    public String ballotId;
    public List<BallotOption> selectedOptions;
    public String updateTime;

    @Override
    public String toString() {
        // Builds a query-like summary. For example, feedId 7, content hi, deleted false and
        // feedType 1 give feedid=7&content=hi&del=false&feedType=1, and a null field prints as
        // null.
        return String.format("feedid=%s&content=%s&del=%s&feedType=%s",
                new Object[]{this.feedId, this.content, Boolean.valueOf(this.deleted), this.feedType});
    }
}
