/*
 * Reads a team id and a table of statistic rows, one StatisticRow per inner array under "data".
 * rows has exactly the array's length and stays null when "data" is missing. Only a null object is
 * skipped, so an empty one resets teamId to 0.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamStatistics extends JsonModel {
    public int teamId;
    public StatisticRow[] rows;

    public void parse(JSONObject jsonObject){
        if(jsonObject != null){
            teamId = jsonObject.optInt("teamid");
            JSONArray dataJson = jsonObject.optJSONArray("data");
            if(dataJson != null){
                rows = new StatisticRow[dataJson.length()];
                for(int i = 0; i < dataJson.length(); i++){
                    JSONArray cells = dataJson.optJSONArray(i);
                    StatisticRow row = new StatisticRow();
                    row.parse(cells);
                    rows[i] = row;
                }
            }
        }
    }
}
