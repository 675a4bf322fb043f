/*
 * Builds Commentator records from JSON, either one per object or a list from an array. Each record
 * is stamped with the match id the caller passes in, because the JSON carries no match id.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commentator {
    public int id;
    public int matchId;
    public String commentator;
    public String imageUrl;
    public long videoId;

    /**
     * Returns null for a null or empty object; otherwise any missing key falls back to the opt*
     * default.
     */
    public static Commentator fromJson(JSONObject jsonObject, int matchId){
        Commentator commentator = null;
        if(jsonObject != null && jsonObject.length() > 0){
            commentator = new Commentator();
            commentator.id = jsonObject.optInt("id");
            commentator.commentator = jsonObject.optString("commentator");
            commentator.imageUrl = jsonObject.optString("imageurl");
            commentator.videoId = jsonObject.optLong("videoid");

            commentator.matchId = matchId;
        }
        return commentator;
    }

    public static List<Commentator> parseList(JSONArray array, int matchId) {
        List<Commentator> list = new ArrayList<Commentator>();
        if(array != null){
            for(int i = 0; i < array.length(); i++){
                // An element that is not an object, or is an empty object, adds a null entry, so
                // the list keeps the array's length and positions.
                list.add(Commentator.fromJson(array.optJSONObject(i), matchId));
            }
        }
        return list;
    }
}
