/*
 * Fetches channel or programme sections and builds one MediaGroup whose list holds a MediaEntry
 * for each object in the reply's entries array. The constructor flag only picks the endpoint, and
 * parsing is the same for both.
 */
package com.zalnera.android.data.online.api;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.MediaGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道或节目段列表：{"entries":[{"name":..,"url":..,"starttime":..,"endtime":..,"price":..,"vipPrice":..}]}
 */
public class ChannelSectionsRequest extends OnlineRequest<MediaGroup> {

    public ChannelSectionsRequest(Context context, Bundle params, boolean bySectionIds) {
        // True uses the sections path and false uses channel/sections; the caller's params are
        // sent as they are, with only platform and format added to the query.
        super(context, params, bySectionIds ? "sections" : "channel/sections");
    }

    @Override
    protected MediaGroup parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        MediaGroup group = new MediaGroup();
        List<MediaEntry> entries = new ArrayList<MediaEntry>();
        JSONArray array = json.optJSONArray("entries");
        // Without an entries array the group still gets an empty list, never null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, which aborts the whole
                // parse instead of skipping that element.
                JSONObject item = array.getJSONObject(i);
                MediaEntry entry = new MediaEntry();
                entry.setName(item.optString("name"));
                entry.setUrl(item.optString("url"));
                entry.setStartTime(item.optLong("starttime"));
                entry.setEndTime(item.optLong("endtime"));
                entry.setDuration(item.optLong("duration"));
                // 单独售卖的直播：价格与会员价（SingleMovieBuyActivity 读作 height 与 ratio）
                entry.setHeight(item.optDouble("price", 0));
                entry.setRatio(item.optDouble("vipPrice", 0));
                entries.add(entry);
            }
        }
        group.setEntries(entries);
        return group;
    }
}
