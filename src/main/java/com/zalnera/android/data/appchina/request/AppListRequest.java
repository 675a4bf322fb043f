/*
 * Builds the JSON param for one page of a category's app list. It holds the fixed type and subType
 * plus the id, start and size given at construction.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListRequest {

    private int id;
    private int start;
    private int size;

    private final String type = "appList";
    private final String subType = "category";

    public AppListRequest(int id, int start, int size) {
        this.id = id;
        this.start = start;
        this.size = size;
    }

    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apiVer", "1");
            jsonObj.put("channel", "api.pptv");

            jsonObj.put("type", type);
            jsonObj.put("subType", subType);

            // 分类id需带上0x100000标志位
            jsonObj.put("id", (id | 0x100000));
            // start and size are sent as given. The id above is OR-ed with the flag, so 5 becomes
            // 0x100005 (1048581), and an id that already has the bit is sent unchanged.
            jsonObj.put("start", start);
            jsonObj.put("size", size);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();
    }

}
