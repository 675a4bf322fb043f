/*
 * Copies home and guest team ids and scores from JSON. A null or empty object leaves all four
 * fields unchanged.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONObject;

public class MatchScore extends JsonModel {
    public int homeId;
    public int guestId;
    public int homeScore;
    public int guestScore;

    public void parse(JSONObject jsonObject){
        if(jsonObject != null && jsonObject.length() > 0 ){
            homeId = jsonObject.optInt("homeid");
            guestId = jsonObject.optInt("guestid");
            homeScore = jsonObject.optInt("homescore");
            guestScore = jsonObject.optInt("guestscore");
        }
    }
}
