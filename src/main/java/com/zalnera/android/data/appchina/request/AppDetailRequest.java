/*
 * Builds the JSON param for a single-app detail query: fixed apiVer, channel and type appDetail,
 * plus the app id.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailRequest {

    private long id;
    private final String type = "appDetail";

    public AppDetailRequest(long id) {
        this.id = id;
    }

    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apiVer", "1");
            jsonObj.put("channel", "api.pptv");

            jsonObj.put("type", type);
            jsonObj.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If put ever failed, the stack trace is printed and the partly filled object is still
        // serialized and sent.
        return jsonObj.toString();
    }

}
