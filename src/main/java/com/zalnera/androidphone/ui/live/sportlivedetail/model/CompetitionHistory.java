/*
 * Holds the past-results data for a match. parse fills three sub-objects from JSON, then
 * setHostTeam and setGuestTeam attach team details. Those setters only touch sub-objects that
 * already exist, so they must run after parse; if they run earlier, they do nothing and parse
 * replaces the objects anyway.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONObject;

public class CompetitionHistory extends JsonModel {

    public MatchHistory gameHistory;

    public HistorySummary hostHistory;
    public HistorySummary guestHistory;

    public void parse(JSONObject jsonObject) {
        if(jsonObject != null && jsonObject.length() > 0){
            gameHistory = MatchHistory.fromJson(jsonObject.optJSONObject("gamehistory"));
            hostHistory = HistorySummary.fromJson(jsonObject.optJSONObject("hosthistory"));
            guestHistory = HistorySummary.fromJson(jsonObject.optJSONObject("guesthistory"));
        }
    }

    /**
     * The same TeamDetail instance ends up shared by gameHistory and hostHistory.
     */
    public void setHostTeam(TeamDetail info) {
        if(gameHistory != null){
            gameHistory.hostInfo = info;
        }
        if(hostHistory != null){
            hostHistory.team = info;
        }
    }

    public void setGuestTeam(TeamDetail info) {
        if(gameHistory != null){
            gameHistory.guestInfo = info;
        }
        if(guestHistory != null){
            guestHistory.team = info;
        }
    }
}
