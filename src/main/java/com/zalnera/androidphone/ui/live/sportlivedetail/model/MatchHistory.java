/*
 * Parses win, flat and lose counts with a list of past matches, plus an id and a schedule id read
 * from "competitionscheduleid". hostInfo and guestInfo are never read here;
 * CompetitionHistory.setHostTeam and setGuestTeam fill them after parsing. fromJson returns null
 * for a null or empty object.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

import org.json.JSONObject;

public class MatchHistory {
    public int id;
    public int scheduleId;

    public TeamDetail hostInfo;
    public TeamDetail guestInfo;

    public int win;
    public int flat;
    public int lose;
    public List<HistoricalMatch> history;

    public static MatchHistory fromJson(JSONObject jsonObject){
        MatchHistory history = null;
        if(jsonObject != null && jsonObject.length() > 0){
            history = new MatchHistory();
            history.id = jsonObject.optInt("id");
            history.scheduleId = jsonObject.optInt("competitionscheduleid");
            history.win = jsonObject.optInt("win");
            history.flat = jsonObject.optInt("flat");
            history.lose = jsonObject.optInt("lose");
            history.history = HistoricalMatch.parseList(jsonObject.optJSONArray("history"));
        }
        return history;
    }
}
