/*
 * Parses a titled group with a style type and a list of GroupItem entries, each parsed from the
 * matching array element. data stays null when the array is missing or empty, and a null or empty
 * object leaves every field unchanged.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleGroup extends JsonModel {
    public String groupTypeName;

    public int styleType;

    public List<GroupItem> data;

    public void parse(JSONObject jsonObject) {
        if(jsonObject != null && jsonObject.length() > 0){
            groupTypeName = jsonObject.optString("grouptypename");
            styleType = jsonObject.optInt("styletype");
            JSONArray dataJson = jsonObject.optJSONArray("data");
            if(dataJson != null && dataJson.length() > 0){
                data = new ArrayList<GroupItem>();
                for(int i = 0; i < dataJson.length(); i++){
                    GroupItem item = new GroupItem();
                    item.parse(dataJson.optJSONObject(i));
                    data.add(item);
                }
            }
        }
    }
}
