/*
 * Wraps the user map that FeedData.parseUsers builds from a JSON object, parsed once in the
 * constructor. getChannels and getMap both return that same map reference.
 */
package com.zalnera.android.data.d.d.feed.model;

import com.zalnera.android.data.d.feed.FeedData;
import com.zalnera.android.data.d.feed.FeedUser;

import java.util.Map;

import org.json.JSONObject;

public class ChannelMap {

    private Map<String, FeedUser> channels;

    public ChannelMap(JSONObject json) {
        channels = FeedData.parseUsers(json);
    }

    public Map<String, FeedUser> getChannels() {
        return channels;
    }

    public Map<String, FeedUser> getMap() {
        return channels;
    }
}
