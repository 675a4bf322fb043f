package com.zalnera.android.data.feed2;

/**
 * Holds the fields of one feed action. Platform defaults to "zalnera" and has no setter, so only
 * code in this package can change it.
 */
public final class FeedActionBuilder {

    String platform = "zalnera";
    FeedActionType action;
    String feedId;
    String content;
    String title;
    String link;

    public FeedActionBuilder() {

    }

    public FeedActionBuilder setAction(FeedActionType action) {
        this.action = action;
        return this;
    }

    public FeedActionBuilder setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public FeedActionBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedActionBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public FeedActionBuilder setLink(String link) {
        this.link = link;
        return this;
    }
}
