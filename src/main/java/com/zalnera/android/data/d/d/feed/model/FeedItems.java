/*
 * Holds the id-keyed FeedItem map that FeedData.parseFeeds builds from the given JSON at
 * construction. getItems and getMap both return that same map.
 */
package com.zalnera.android.data.d.d.feed.model;

import com.zalnera.android.data.d.feed.FeedData;
import com.zalnera.android.data.d.feed.FeedItem;

import java.util.Map;

import org.json.JSONObject;

public class FeedItems {

    private Map<Long, FeedItem> items;

    public FeedItems(JSONObject data) {
        items = FeedData.parseFeeds(data);
    }

    public Map<Long, FeedItem> getItems() {
        return items;
    }

    public Map<Long, FeedItem> getMap() {
        return items;
    }
}
