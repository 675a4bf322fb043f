/*
 * Holds one feed entry as FeedData.parseFeeds fills it, with one setter per response field, and
 * hands the values back through getters. Reference fields stay null and numbers stay 0 until set.
 * A few getters are second names for the same field: getUserId returns userName and getType
 * returns feedType. foreignKey can only be read as text, through getForeignKeyText.
 */
package com.zalnera.android.data.d.feed;

import java.util.List;

public class FeedItem {
    private String id;
    private String content;
    private String refId;
    private String userName;
    /**
     * For "Ballot" items FeedData forces this to 1.
     */
    private int floor;
    private long createTime;
    /**
     * Null, not empty, when the response had no "replyIds" array.
     */
    private List<Long> replyIds;
    /**
     * Has no plain getter; read it through getForeignKeyText.
     */
    private long foreignKey;
    private String foreignContent;
    private boolean deleted;
    private String feedType;

    public String getId() {
        return id;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyIds(List<Long> replyIds) {
        this.replyIds = replyIds;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getContent() {
        return content;
    }

    public void setForeignKey(long foreignKey) {
        this.foreignKey = foreignKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getFloor() {
        return floor;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public List<Long> getReplyIds() {
        return replyIds;
    }

    public void setForeignContent(String foreignContent) {
        this.foreignContent = foreignContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFeedType() {
        return feedType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Decimal text of the key, so an unset or missing key gives "0" and never null.
     */
    public String getForeignKeyText() {
        return String.valueOf(foreignKey);
    }

    public String getForeignContent() {
        return foreignContent;
    }

    // the comment views read these too; FeedData fills them
    private String rowKey;
    /**
     * Null when the response had no "likeUserIds" array.
     */
    private List<String> likeUserIds;
    private int upCount;
    private String ballotId;
    /**
     * Kept as the raw string from the response, not split into ids.
     */
    private String votedOptionIds;

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public List<String> getLikeUserIds() {
        return likeUserIds;
    }

    public void setLikeUserIds(List<String> likeUserIds) {
        this.likeUserIds = likeUserIds;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public String getBallotId() {
        return ballotId;
    }

    public void setBallotId(String ballotId) {
        this.ballotId = ballotId;
    }

    public String getVotedOptionIds() {
        return votedOptionIds;
    }

    public void setVotedOptionIds(String votedOptionIds) {
        this.votedOptionIds = votedOptionIds;
    }

    /**
     * Same value as getUserName.
     */
    public String getUserId() {
        return userName;
    }

    /**
     * Same value as getFeedType.
     */
    public String getType() {
        return feedType;
    }
}
