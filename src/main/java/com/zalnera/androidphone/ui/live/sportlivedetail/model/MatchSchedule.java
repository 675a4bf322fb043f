/*
 * Parses one scheduled match from flat JSON. Team ids, names and icons go into TeamDetail objects
 * the constructor creates, and the scores decide whether the match counts as finished. Nested
 * arrays and objects become the commentators, a poll and an optional video list.
 * SportBlock.fromJson builds one of these per element of a schedule block.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchSchedule extends JsonModel {
    public int id;
    public int type;

    public TeamDetail hostInfo;
    public TeamDetail guestInfo;

    public int hostScore;
    public int guestScore;

    public String scheduleMark;
    public boolean finished;
    public boolean isVersus;
    public boolean hasAlarm;
    /** the pre-match countdown is shown only when this is set */
    public boolean ready;
    /** a match the server has withdrawn comes with this unset; its recommend card hides itself */
    public boolean valid;
    public long startTime;
    public long endTime;
    public String round;
    public String competitionName;
    public String competitionIcon;
    public String seasonName;

    public VideoList videos;
    public List<Commentator> commentators;
    public String title;

    public String reserveTitle;

    public long updateTime;

    public Poll option;

    public MatchSchedule(){
        hostInfo = new TeamDetail();
        guestInfo = new TeamDetail();
    }

    /**
     * A null or empty object returns at once, leaving every field as it was.
     */
    public void parse(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.length() <= 0){
            return;
        }
        id = jsonObject.optInt("id");

        hostInfo.id = jsonObject.optInt("hostid");
        hostInfo.name = jsonObject.optString("hostname");
        hostInfo.icon = jsonObject.optString("hosticon");

        guestInfo.id = jsonObject.optInt("guestid");
        guestInfo.name = jsonObject.optString("guestname");
        guestInfo.icon = jsonObject.optString("guesticon");
        // scores are only present once the match has a result
        try{
            // getInt throws when a key is missing or not an int, so finished is true only when
            // both scores read. If hostscore reads and guestscore fails, hostScore keeps the new
            // value while finished is false.
            hostScore = jsonObject.getInt("hostscore");
            guestScore = jsonObject.getInt("guestscore");
            finished = true;
        }catch(JSONException e){
            finished = false;
        }
        startTime = jsonObject.optLong("starttime");
        endTime = jsonObject.optLong("endtime");
        round = jsonObject.optString("round");
        competitionName = jsonObject.optString("competitionname");
        competitionIcon = jsonObject.optString("competitionicon");
        seasonName = jsonObject.optString("seasonname");
        isVersus = jsonObject.optBoolean("isversus");
        hasAlarm = jsonObject.optBoolean("hasalarm");
        ready = jsonObject.optBoolean("ready");
        valid = jsonObject.optBoolean("valid");
        scheduleMark = jsonObject.optString("schedulemark");


        title = jsonObject.optString("title");
        reserveTitle = jsonObject.optString("reservetitle");
        type = jsonObject.optInt("type");

        // Runs after id is set, because each commentator is stamped with this id.
        commentators = Commentator.parseList(jsonObject.optJSONArray("commentators"),id);
        option = Poll.fromJson(jsonObject.optJSONObject("option"));
        List<VideoItem> items = VideoItem.parseList(jsonObject.optJSONArray("videos"));
        // videos stays null when the array is missing or empty, so callers can test it for null.
        // Null entries from non-object elements still count toward size.
        if(items.size() > 0){
            VideoList list = new VideoList();
            list.videos = items;
            videos = list;
        }
    }
}
