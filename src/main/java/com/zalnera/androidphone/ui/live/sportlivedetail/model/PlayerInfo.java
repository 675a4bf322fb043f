/*
 * Holds one player's profile. fromJson maps JSON keys onto the fields, with "id" going to
 * playerId, "enname" to englishName and "join" to joinDate. Every field except playerId is a
 * String, including age, height and weight. The class is Serializable, so any field added must be
 * serializable too.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PlayerInfo implements Serializable {
    public int playerId;
    public String name;
    public String nationality;
    public String shirtNo;
    public String photo;
    public String position;
    public String profile;
    public String age;
    public String birth;
    public String englishName;
    public String joinDate;
    public String height;
    public String icon;

    public String weight;

    /**
     * Returns null for a null or empty object. TeamPlayer.parse fills only a few of these fields
     * itself instead of calling this method.
     */
    public static PlayerInfo fromJson(JSONObject jsonObject){
        PlayerInfo info = null;
        if(jsonObject != null && jsonObject.length() > 0 ){
            info = new PlayerInfo();
            info.age = jsonObject.optString("age");
            info.birth = jsonObject.optString("birth");
            info.englishName = jsonObject.optString("enname");
            info.height = jsonObject.optString("height");
            info.photo = jsonObject.optString("photo");
            info.joinDate = jsonObject.optString("join");
            info.name = jsonObject.optString("name");
            info.nationality = jsonObject.optString("nationality");
            info.playerId = jsonObject.optInt("id");
            info.position = jsonObject.optString("position");
            info.profile = jsonObject.optString("profile");
            info.shirtNo = jsonObject.optString("shirtno");
            info.icon = jsonObject.optString("icon");
            info.weight = jsonObject.optString("weight");
        }
        return info;
    }
}
