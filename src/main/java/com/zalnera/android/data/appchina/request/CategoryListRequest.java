/*
 * Builds the JSON parameter for a category list call from a fixed API version, channel and type.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListRequest {

    private final String type = "categoryList";

    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apiVer", "1");
            jsonObj.put("channel", "api.pptv");

            jsonObj.put("type", type);

        } catch (JSONException e) {
            // A JSONException is only printed, and whatever was put so far is still serialized.
            e.printStackTrace();
        }

        return jsonObj.toString();
    }

}
