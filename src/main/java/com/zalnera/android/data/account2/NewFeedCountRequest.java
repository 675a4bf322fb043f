/*
 * Asks the server for the number of new feed messages for one user and returns it as an Integer.
 * One Bundle drives both the address and the headers: the username fills the URL template, the
 * token becomes an Authorization header, and every other key becomes a query parameter.
 * parseNewCount turns the JSON reply into a count and falls back to 0.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFeedCountRequest extends HttpRequestTask {
    /**
     * Kept so that buildUrl and getHeaders can read the constructor's Bundle.
     */
    private Bundle params2;

    public NewFeedCountRequest(Bundle params) {
        super(params);
        params2 = params;
    }

    @Override
    protected Object parseResponse(String responseText)
        throws JSONException {
        return parseNewCount(responseText);
    }

    protected Integer parseNewCount(String response)
        throws JSONException {
        Integer newCount = 0;
        // An empty body, malformed JSON and a missing "data" field all give 0, so callers never
        // get null.
        if (TextUtils.isEmpty(response)) {
            return 0;
        }
        try {
            JSONObject root = new JSONObject(response);
            newCount = root.optInt("data");
        } catch (Exception e1) {
            LogUtils.error("parse new feed message count json error: " + e1.getMessage());
            newCount = 0;
        }
        return newCount;
    }

    @Override
    protected String buildUrl() {
        Bundle reqParams = params2;
        String urlTemplate = "https://api.sc.ixraren.com/sc/v2/{platform}/user/{username}/msg/invoke/getnewcount";
        String url = UrlUtils.replacePlaceholders(urlTemplate, "zalnera", reqParams.getString("username"));

        // Username and token are skipped here because they go into the path and the header. For
        // extra keys a=1 and b=2 the URL ends "?a=1&b=2", in the Bundle's key order, with values
        // not encoded.
        boolean isFirst = true;
        for (String key : reqParams.keySet()) {
            if (key.equals("username") || key.equals("token")) {
                continue;
            }
            String value = reqParams.getString(key);
            if (isFirst) {
                url += "?" + key + "=" + value;
                isFirst = false;
            } else {
                url += "&" + key + "=" + value;
            }
        }
        return url;
    }

    @Override
    protected Bundle getHeaders() {
        Bundle reqParams = params2;
        String token = reqParams.getString("token");

        // Stays null, meaning no extra headers, when the token is missing or empty; otherwise it
        // carries "Authorization: tk=<token>".
        Bundle headers = null;
        if (!TextUtils.isEmpty(token)) {
            headers = new Bundle();
            headers.putString("Authorization", "tk=" + reqParams.getString("token"));
        }
        return headers;
    }
}
