/*
 * Parses one squad entry into a team id, a numeric position and a partly filled PlayerInfo.
 * Entries sort by position, smallest first.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONObject;

public class TeamPlayer extends JsonModel implements Comparable {
    public int teamId;
    public PlayerInfo player;
    public int position;

    public void parse(JSONObject jsonObject) {
        if(jsonObject != null && jsonObject.length() > 0 ){
            player = new PlayerInfo();
            teamId = jsonObject.optInt("teamid");
            player.playerId = jsonObject.optInt("playerid");
            player.name = jsonObject.optString("name");
            player.shirtNo = jsonObject.optString("shirtno");
            position = jsonObject.optInt("position");
            // The same position is also kept as a String on the PlayerInfo, so 4 becomes "4".
            player.position = Integer.toString(position);
            player.photo = jsonObject.optString("photo");
        }

    }

    /**
     * A null other returns 1. Positions 3 and 7 give -1, so the smaller position sorts first;
     * equal positions give 0.
     */
    public int comparePosition(TeamPlayer other){
        if(other == null) return 1;
        if(other.position == this.position){
            return 0;
        }
        if(other.position >= this.position){
            return -1;
        }
        return 1;
    }

    @Override
    public int compareTo(Object o) {
        return comparePosition((TeamPlayer) o);
    }
}
