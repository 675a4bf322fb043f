/*
 * Reads a team id and an int array from JSON. An entry that cannot be read as an int becomes -1,
 * and values stays null when "value" is missing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntStatistics extends JsonModel {
    public int teamId;
    public int[] values;

    public void parse(JSONObject jsonObject){
        if(jsonObject != null){
            teamId = jsonObject.optInt("teamid");
            JSONArray valuesJson = jsonObject.optJSONArray("value");
            if(valuesJson != null){
                values = new int[valuesJson.length()];
                for(int i = 0; i < valuesJson.length(); i++){
                    values[i] = valuesJson.optInt(i, -1);
                }
            }
        }
    }
}
