/*
 * Turns a JSON response into two lookup maps: feed items keyed by the numeric keys of its
 * "mapFeed" object, and users keyed by the keys of its "mapUser" object. The constructor is
 * private, so parse is the only way to get an instance. parse fills feeds first and then users,
 * both from the same JSON object. Each helper returns null rather than an empty map when its
 * object is missing, so callers of getFeeds and getUsers must allow for null. Inside either
 * object, entries whose value is not a JSON object are skipped.
 */
package com.zalnera.android.data.d.feed;

import com.zalnera.android.util.Lists;
import com.zalnera.android.util.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedData {
    private Map<String, FeedUser> users;
    private Map<Long, FeedItem> feeds;

    private FeedData() {

    }

    /**
     * Null input gives null; any other input gives an instance, though either map inside it may
     * still be null.
     */
    public static FeedData parse(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            FeedData feedData = new FeedData();
            feedData.setFeeds(parseFeeds(json));
            feedData.setUsers(parseUsers(json));
            return feedData;
        }
    }

    /**
     * The argument must not be null. Returns null when "mapUser" is missing or is not an object,
     * and an empty map when it is an empty object.
     */
    public static Map<String, FeedUser> parseUsers(JSONObject json) {
        JSONObject mapUser = json.optJSONObject("mapUser");
        Map<String, FeedUser> users = null;
        if (mapUser != null) {
            Iterator<String> keys = mapUser.keys();
            users = Maps.newHashMap();
            while (keys.hasNext()) {
                String userName = keys.next();
                JSONObject userInfo = mapUser.optJSONObject(userName);
                if (userInfo != null) {
                    FeedUser user = new FeedUser();
                    // isNull is true both for a missing key and for a JSON null, so in either case
                    // nickName keeps its default of null.
                    if (!userInfo.isNull("nickName")) {
                        user.setNickName(userInfo.optString("nickName"));
                    }
                    // optString gives an empty string when the key is missing.
                    user.setUserName(userInfo.optString("userName"));
                    user.setIconUrl(userInfo.optString("iconUrl"));
                    users.put(userName, user);
                }
            }
        }

        return users;
    }

    public static Map<Long, FeedItem> parseFeeds(JSONObject json) {
        JSONObject mapFeeds = json.optJSONObject("mapFeed");
        Map<Long, FeedItem> feeds = null;
        if (mapFeeds != null) {
            Iterator<String> keys = mapFeeds.keys();
            feeds = Maps.newHashMap();
            while (keys.hasNext()) {
                String feedKey = keys.next();
                JSONObject feedInfo = mapFeeds.optJSONObject(feedKey);
                if (feedInfo != null) {
                    FeedItem feedItem = new FeedItem();
                    feedItem.setId(feedInfo.optString("id"));
                    feedItem.setContent(feedInfo.optString("content"));
                    feedItem.setRefId(feedInfo.optString("refId"));
                    feedItem.setUserName(feedInfo.optString("userName"));
                    // Missing numeric keys read as 0 through optInt and optLong.
                    feedItem.setFloor(feedInfo.optInt("floor"));
                    feedItem.setCreateTime(feedInfo.optLong("createTime"));
                    feedItem.setForeignKey(feedInfo.optLong("foreignKey"));
                    feedItem.setForeignContent(feedInfo.optString("foreignContent"));
                    String feedType = feedInfo.optString("feedType");
                    feedItem.setFeedType(feedType);
                    // A "Ballot" item gets floor 1 whatever the response says; this must stay
                    // after the setFloor call above, or the response value would overwrite it.
                    if ("Ballot".equals(feedType)) {
                        feedItem.setFloor(1);
                    }
                    feedItem.setReplyIds(parseReplyIds(feedInfo));
                    feedItem.setDeleted(feedInfo.optBoolean("del"));
                    feedItem.setRowKey(feedInfo.optString("rowKey"));
                    feedItem.setUpCount(feedInfo.optInt("upCount"));
                    feedItem.setBallotId(feedInfo.optString("ballotId"));
                    feedItem.setVotedOptionIds(feedInfo.optString("votedOptionIds"));
                    // When "likeUserIds" is absent, the item's list stays null rather than empty;
                    // each element is read with optString.
                    JSONArray likes = feedInfo.optJSONArray("likeUserIds");
                    if (likes != null) {
                        List<String> likeIds = new ArrayList<String>();
                        for (int i = 0; i < likes.length(); i++) {
                            likeIds.add(likes.optString(i));
                        }
                        feedItem.setLikeUserIds(likeIds);
                    }
                    // Keys must be decimal long text: "1024" becomes 1024L, while a non-numeric
                    // key makes Long.valueOf throw NumberFormatException out of this method.
                    feeds.put(Long.valueOf(feedKey), feedItem);
                }
            }
        }
        return feeds;
    }

    /**
     * Returns null when "replyIds" is absent; optLong stores any element that cannot be read as a
     * number as 0, so [5, true] gives [5, 0].
     */
    private static List<Long> parseReplyIds(JSONObject feedInfo) {
        List<Long> list = null;
        JSONArray replyIds = feedInfo.optJSONArray("replyIds");
        if (replyIds != null) {
            list = Lists.newArrayList();
            int length = replyIds.length();
            for (int i = 0; i < length; i++) {
                list.add(replyIds.optLong(i));
            }
        }
        return list;
    }

    public Map<String, FeedUser> getUsers() {
        return users;
    }

    public void setUsers(Map<String, FeedUser> users) {
        this.users = users;
    }

    public Map<Long, FeedItem> getFeeds() {
        return feeds;
    }

    public void setFeeds(Map<Long, FeedItem> feeds) {
        this.feeds = feeds;
    }
}
