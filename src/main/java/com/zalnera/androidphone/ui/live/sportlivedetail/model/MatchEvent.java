/*
 * Copies one match event's fields from JSON into the public fields, with "pname" going to
 * playerName. A null or empty object leaves every field unchanged.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONObject;

public class MatchEvent extends JsonModel {
    public int minute;

    public String upName;

    public String downName;

    public String score;
    public int type;
    public int event;
    public String playerName;


    public void parse(JSONObject jsonObject) {
        if(jsonObject != null && jsonObject.length() > 0 ){
            minute = jsonObject.optInt("minute");
            type = jsonObject.optInt("type");
            event = jsonObject.optInt("event");
            score = jsonObject.optString("score");
            playerName = jsonObject.optString("pname");
            downName = jsonObject.optString("downname");
            upName = jsonObject.optString("upname");
        }
    }
}
