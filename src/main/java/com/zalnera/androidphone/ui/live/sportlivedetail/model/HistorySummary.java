/*
 * Parses a team's win, flat and lose counts plus its past matches. team is not read from JSON; it
 * is set afterwards by CompetitionHistory or TeamDetail.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

import org.json.JSONObject;

public class HistorySummary {
    public TeamDetail team;
    public int win;
    public int flat;
    public int lose;
    public List<HistoricalMatch> matches;

    public static HistorySummary fromJson(JSONObject jsonObject) {
        HistorySummary summary = null;
        // A non-null summary always has a non-null matches list, possibly empty, because parseList
        // never returns null.
        if(jsonObject != null && jsonObject.length() > 0){
            summary = new HistorySummary();
            summary.win = jsonObject.optInt("win");
            summary.flat = jsonObject.optInt("flat");
            summary.lose = jsonObject.optInt("lose");
            summary.matches = HistoricalMatch.parseList(jsonObject.optJSONArray("history"));
        }
        return summary;
    }
}
