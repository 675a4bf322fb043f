/*
 * One danmaku entry with public fields. fromJson fills it from a content-list object, where the
 * opt methods give "" or 0 for missing keys; commentId and playPoint are left 0.
 */
package com.zalnera.androidphone.danmaku;

import org.json.JSONObject;

public class DanmakuItem {

    public String userName;

    public String vipType;

    public String nickName;

    public String content;

    public long commentId;

    public long createTime;

    public long playPoint;

    public String fontColor;

    public int size;

    public String font;

    public int position;

    public String facePic;

    public int character;

    public static DanmakuItem fromJson(JSONObject json){
        // A null object gives null, and parseContentList skips null items.
        if(json == null) return null;
        DanmakuItem item = new DanmakuItem();
        try {
            item.userName = json.optString("userName");
            item.nickName = json.optString("nickName");
            item.vipType = json.optString("vipType");
            item.content = json.optString("content");
            item.createTime = json.optLong("createTime");
            // The font colour is read from the "color" key.
            item.fontColor = json.optString("color");
            item.size = json.optInt("size");
            item.font = json.optString("font");
            item.position = json.optInt("position");

            item.facePic = json.optString("facePic");
            item.character = json.optInt("character");
        }catch (Exception e){
            return null;
        }
        return item;
    }
}
