/*
 * Parses one ranking table from JSON: a group name plus a fresh list of TeamRanking rows, each
 * parsed from the matching element of "data".
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a competition's ranking: its group name and its team rows in feed order.
 */
public class GroupItem extends JsonModel {
    public String name;

    public List<TeamRanking> rows;

    /**
     * A null or empty object leaves the previous values. rows stays null when "data" is missing
     * or empty.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() > 0) {
            // optString yields an empty string when "groupname" is missing.
            name = jsonObject.optString("groupname");
            JSONArray dataJson = jsonObject.optJSONArray("data");
            if (dataJson != null && dataJson.length() > 0) {
                // A new list on each parse replaces the old rows instead of adding to them.
                rows = new ArrayList<TeamRanking>();
                for (int i = 0; i < dataJson.length(); i++) {
                    TeamRanking row = new TeamRanking();
                    row.parse(dataJson.optJSONObject(i));
                    rows.add(row);
                }
            }
        }
    }
}
