/*
 * Parses one standings row: team id and name, plus rank order, win, flat and lose counts, score
 * and win rate, all kept as Strings. An optional guest team, guest score and start date are read
 * too. Rows sort by their numeric order.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import android.text.TextUtils;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import org.json.JSONObject;

public class TeamRanking implements Comparable {

    public TeamRanking(){
        team = new TeamDetail();
    }
    public int id;
    public TeamDetail team;
    public String order;
    public String win;
    public String flat;
    public String lose;
    public String score;
    public String winRate;

    public TeamDetail guestTeam;
    public String guestScore;
    public String matchStartDate;


    /**
     * If another's order is null or not all digits, returns -1 without checking this one; if only
     * this one's is, returns 1. Otherwise both are parsed with ParseUtil.parseInt and compared as
     * ints, so 2 sorts before 10 even though "10" comes before "2" as text.
     */
    public int compareRank(TeamRanking another){
        if(another == null || another.order == null || !TextUtils.isDigitsOnly(another.order)) return -1;
        if(this.order == null || !TextUtils.isDigitsOnly(this.order)) return 1;
        int myOrder = ParseUtil.parseInt(this.order);
        int theirOrder = ParseUtil.parseInt(another.order);
        if(myOrder == theirOrder){
            return 0;
        }
        if(myOrder >= theirOrder){
            return 1;
        }
        return -1;
    }

    public void parse(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.length() <= 0){
            return;
        }
        id = jsonObject.optInt("id");
        team.id = jsonObject.optInt("teamid");
        team.name = jsonObject.optString("teamname");
        order = jsonObject.optString("order");
        win = jsonObject.optString("win");
        flat = jsonObject.optString("flat");
        lose = jsonObject.optString("lose");
        score = jsonObject.optString("score");
        winRate = jsonObject.optString("winrate");
        // The guest fields are set only when "guestteamid" exists; otherwise guestTeam keeps its
        // earlier value, which is null on a fresh object.
        if (jsonObject.has("guestteamid")) {
            guestTeam = new TeamDetail();
            guestTeam.id = jsonObject.optInt("guestteamid");
            guestTeam.name = jsonObject.optString("guestteamname");
            guestScore = jsonObject.optString("guestscore");
            // DateUtils.stringToString receives the input pattern first, then the output pattern.
            matchStartDate = DateUtils.stringToString(jsonObject.optString("matchstartdate"), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
        }
    }

    @Override
    public int compareTo(Object o) {
        return compareRank((TeamRanking) o);
    }
}
