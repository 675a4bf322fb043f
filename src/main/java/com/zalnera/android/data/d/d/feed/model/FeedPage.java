/*
 * Parses one paged feed response: the top-level err and msg, plus users, feed items, ballot
 * options, reference infos, vote counts and feed ids read from its data object. All parsing
 * happens eagerly in the constructor, and the getters only return stored fields. Several getters
 * are second names for the same field.
 */
package com.zalnera.android.data.d.d.feed.model;

import com.zalnera.android.util.Lists;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedPage {

    private int err;
    private String msg;

    private ChannelMap channels;
    private List<Long> feedIds;
    private FeedItems items;
    private int availCount;
    private int totalCount;
    private Long nextToken;
    private Long previousToken;
    private Map<String, Integer> voteUpCounts;
    private RefInfos refInfos;
    private ExtraMap extras;

    public FeedPage(JSONObject json) {
        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            // Without a data object only err and msg are set, and the wrappers and lists stay null
            // rather than empty.
            if (data != null) {
                channels = new ChannelMap(data);
                items = new FeedItems(data);
                voteUpCounts = parseVoteUpCounts(data);
                feedIds = parseFeedIds(data);
                // optLong gives 0 for a missing or non-numeric key, so once data exists the token
                // is never null and an absent token reads as 0.
                nextToken = data.optLong("nextToken");
                previousToken = data.optLong("previousToken");
                availCount = data.optInt("availCount");
                totalCount = data.optInt("totalCount");
                refInfos = new RefInfos(data);
                extras = new ExtraMap(data);
            }
            err = json.optInt("err");
            msg = json.optString("msg");
        }
    }

    /**
     * Returns null when the content is not valid JSON; the exception is only logged.
     */
    public static FeedPage parse(String content) {
        FeedPage feedPage = null;
        try {
            JSONObject json = new JSONObject(content);
            feedPage = new FeedPage(json);
        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }

        return feedPage;
    }

    /**
     * Returns null, not an empty map, when mapVoteUpCount is absent. A value that is not an
     * integer is stored as 0, so {"a":"x"} gives a=0.
     */
    private Map<String, Integer> parseVoteUpCounts(JSONObject data) {
        Map<String, Integer> voteUpCountMap = null;
        JSONObject json = data.optJSONObject("mapVoteUpCount");
        if (json != null) {
            Iterator<String> itr = json.keys();
            voteUpCountMap = Maps.newHashMap();
            while (itr.hasNext()) {
                String key = itr.next();
                voteUpCountMap.put(key, json.optInt(key));
            }
        }
        return voteUpCountMap;
    }

    /**
     * Null when feedIds is absent. Entries that are not numbers become 0, which keeps positions
     * aligned with the array.
     */
    private List<Long> parseFeedIds(JSONObject data) {
        List<Long> feedIds = null;
        JSONArray json = data.optJSONArray("feedIds");
        if (json != null) {
            feedIds = Lists.newArrayList();
            for (int i = 0, len = json.length(); i < len; i++) {
                feedIds.add(json.optLong(i));
            }
        }
        return feedIds;
    }

    public ChannelMap getChannels() {
        return channels;
    }

    public FeedItems getItems() {
        return items;
    }

    public Map<String, Integer> getVoteUpCounts() {
        return voteUpCounts;
    }

    public List<Long> getFeedIds() {
        return feedIds;
    }

    /**
     * valueOf receives a Long object, so with no data object it returns the text null, and with
     * data but no nextToken key it returns 0.
     */
    public String getNextToken() {
        return String.valueOf(nextToken);
    }

    public RefInfos getRefInfos() {
        return refInfos;
    }

    public ExtraMap getExtras() {
        return extras;
    }

    // the comment views read the maps under these names
    public ChannelMap getUsers() {
        return channels;
    }

    public FeedItems getFeeds() {
        return items;
    }

    public ExtraMap getBallots() {
        return extras;
    }

    public Map<String, Integer> getReplyCountMap() {
        return voteUpCounts;
    }
}
