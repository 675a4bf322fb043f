/*
 * Parses a detail JSON reply into its code, message, server time and SportBlock list; parse hands
 * the module array to parseModules, which builds each block through SportBlock.fromJson.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailResponse {
    public int code;
    public String message;
    public long serverTime;
    
    public List<SportBlock> modules;

    public static DetailResponse parse(JSONObject json) {
        if (json != null) {
            DetailResponse detail = new DetailResponse();
            // Missing keys fall back to the opt defaults of 0 and the empty string, so a reply
            // without code reads as 0.
            detail.code = json.optInt("code");
            detail.message = json.optString("msg");
            detail.serverTime = json.optLong("servertime");
            detail.modules = parseModules(json.optJSONArray("modules"));
            return detail;
        }
        else {
            return null;
        }
    }

    public static List<SportBlock> parseModules(JSONArray jsonArray) {
        // Always returns a list, empty when the array is absent, so modules is never null after
        // parse.
        List<SportBlock> list = new ArrayList<SportBlock>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i ++) {
                SportBlock block = SportBlock.fromJson(jsonArray.optJSONObject(i));
                if (block != null) {
                    list.add(block);
                }
            }
        }
        return list;
    }
}
