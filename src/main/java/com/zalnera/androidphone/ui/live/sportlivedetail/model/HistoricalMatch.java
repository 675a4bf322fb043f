/*
 * Parses one past match, or an array of them, from flat JSON keys. Team ids and names land in
 * TeamDetail objects that the constructor creates up front, so fromJson can write into them
 * directly.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoricalMatch {

    public TeamDetail hostInfo;
    public TeamDetail guestInfo;

    public String competitionName;
    public int hostScore;
    public int guestScore;
    public long date;
    public boolean neutral;

    public HistoricalMatch(){
        hostInfo = new TeamDetail();
        guestInfo = new TeamDetail();
    }

    /**
     * Returns null for a null or empty object. A missing "isneutral" gives false, and a missing
     * date or score gives 0.
     */
    public static HistoricalMatch fromJson(JSONObject jsonObject){
        HistoricalMatch match = null;
        if(jsonObject != null && jsonObject.length() > 0 ){
            match = new HistoricalMatch();
            match.competitionName = jsonObject.optString("competitionname");
            match.date = jsonObject.optLong("date");
            match.guestInfo.id = jsonObject.optInt("guestid");
            match.guestInfo.name = jsonObject.optString("guestname");
            match.guestScore = jsonObject.optInt("guestscore");
            match.hostInfo.id = jsonObject.optInt("hostid");
            match.hostInfo.name = jsonObject.optString("hostname");
            match.hostScore = jsonObject.optInt("hostscore");
            match.neutral = jsonObject.optBoolean("isneutral", false);
        }
        return match;
    }

    /**
     * Never returns null: a null array gives an empty list. Any element that is not a non-empty
     * object adds a null entry.
     */
    public static List<HistoricalMatch> parseList(JSONArray jsonArray) {
        List<HistoricalMatch> list = new ArrayList<HistoricalMatch>();
        if(jsonArray != null){
            for(int i = 0; i < jsonArray.length(); i++){
                HistoricalMatch match = HistoricalMatch.fromJson(jsonArray.optJSONObject(i));
                list.add(match);
            }
        }
        return list;
    }
}
