/*
 * Parses video entries, one per JSON object, into VideoItem values that MatchSchedule.parse
 * gathers into a VideoList. parseList never returns null and keeps positions: a non-object or
 * empty element adds the null that fromJson2 returns for it.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoItem extends SportBlock {
    public String cornerMark;
    public int id;
    public String imageUrl;
    public String title;
    public long videoId;

    public static List<VideoItem> parseList(JSONArray jsonArray) {
        List<VideoItem> items = new ArrayList<VideoItem>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(fromJson2(jsonArray.optJSONObject(i)));
            }
        }
        return items;
    }
    public static VideoItem fromJson2(JSONObject jsonObject) {
        VideoItem item = null;
        if (jsonObject != null && jsonObject.length() > 0) {
            item = new VideoItem();
            item.cornerMark = jsonObject.optString("cornermark");
            item.id = jsonObject.optInt("id");
            item.imageUrl = jsonObject.optString("imageurl");
            item.title = jsonObject.optString("title");
            item.videoId = jsonObject.optLong("videoid");
        }
        return item;
    }
}
