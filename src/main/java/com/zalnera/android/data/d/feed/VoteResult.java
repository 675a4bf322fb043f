/*
 * Reads a vote response. The text's top-level JSON object supplies the feed and user maps through
 * FeedData.parse, plus a feed id and an up count.
 */
package com.zalnera.android.data.d.feed;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteResult extends Parser {

    public FeedData getFeedData() {
        return feedData;
    }

    public void setVoteUpCount(long voteUpCount) {
        this.voteUpCount = voteUpCount;
    }

    public void setFeedData(FeedData feedData) {
        this.feedData = feedData;
    }

    private FeedData feedData;
    private long voteUpCount;
    private long feedId;

    @Override
    public Object parse(String responseText) {
        return parseVote(responseText);
    }

    /**
     * Builds and returns a new VoteResult rather than filling this one; text that is not a JSON
     * object is logged and gives null.
     */
    public VoteResult parseVote(String responseText) {
        VoteResult voteResult = null;
        try {
            JSONObject json = new JSONObject(responseText);
            voteResult = new VoteResult();
            voteResult.setFeedData(FeedData.parse(json));
            // Both values are read with optInt and widened to long; a missing key gives 0.
            voteResult.setFeedId(json.optInt("feedId"));
            voteResult.setVoteUpCount(json.optInt("voteUpCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return voteResult;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }
}
