/*
 * Parses two JSON formats into a DanmakuResult. parseDanmakuResult reads a "data" object whose
 * start, end and ts values are divided by 10, plus an "infos" array. parseContentList reads a
 * top-level "name" and a "contents" array through DanmakuItem.fromJson and sets no times, which
 * stay 0. Keys read with get methods are required and throw JSONException when missing; opt keys
 * fall back to "" or 0.
 */
package com.zalnera.androidphone.danmaku;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuParser {

    public static DanmakuResult parseDanmakuResult(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        JSONObject data = json.getJSONObject("data");
        DanmakuResult result = new DanmakuResult();
        result.name = data.optString("name");
        // Long division truncates, so 12345 becomes 1234.
        result.start = data.optLong("start") / 10l;
        result.end = data.optLong("end") / 10l;
        result.serverTime = data.optLong("ts") / 10l;

        JSONArray comments = data.getJSONArray("infos");
        result.items = new ArrayList<DanmakuItem>();
        for(int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            DanmakuItem item = new DanmakuItem();
            // id, content and play_point are required; one item missing any of them makes the
            // whole parse throw.
            item.commentId = comment.getLong("id");
            item.content = comment.getString("content");
            item.playPoint = comment.getLong("play_point") / 10l;
            item.fontColor = comment.optString("font_color");
            item.userName = comment.optString("user_name");
            item.nickName = comment.optString("nick_name");
            item.facePic = comment.optString("facePic");
            item.character = comment.optInt("character");
            result.items.add(item);
        }
        return result;
    }

    public static DanmakuResult parseContentList(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        DanmakuResult res = new DanmakuResult();
        res.name = json.optString("name");

        JSONArray contentArr = json.getJSONArray("contents");
        res.items = new ArrayList<DanmakuItem>();

        for (int i = 0; i < contentArr.length(); i++) {
            JSONObject obj = contentArr.getJSONObject(i);
            DanmakuItem item = DanmakuItem.fromJson(obj);
            // Entries that fromJson rejects are dropped instead of failing the whole list.
            if(item != null) {
                res.items.add(item);
            }
        }
        return res;
    }
}
