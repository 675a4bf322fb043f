/*
 * Reads a name plus home and guest scores from "name", "home" and "guest". Only a null object is
 * skipped, so an empty one resets the fields to their defaults.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONObject;

public class ScoreSummary extends JsonModel {
    public String name;
    public int homeScore;
    public int guestScore;

    public void parse(JSONObject jsonObject) {
        if(jsonObject != null){
            name = jsonObject.optString("name");
            homeScore = jsonObject.optInt("home");
            guestScore = jsonObject.optInt("guest");
        }
    }
}
