/*
 * Requests a user's recommendation tags from a remote service and hands the list back both as a
 * return value and through a callback. The constructor builds the query parameters once from the
 * account and package data. fetchTags appends them to the service URL, posts, parses the JSON
 * reply and reports the result.
 */
package com.zalnera.androidphone.ui.usercenter.b;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTagFetcher {

    private Bundle params = null;
    private UserTagCallback callback = null;

    /**
     * Fills params from the current account. If any step throws, such as encoding a missing
     * username, the error is logged and the entries already put stay in params.
     */
    public UserTagFetcher(Context context, UserTagCallback callback) {
        this.callback = callback;
        final String username = AccountPreferences.getUsername(context);
        params = new Bundle();
        try {
            params.putString("appplt", "aph");
            params.putString("appid", context.getPackageName()+"");
            params.putString("appver", PackageUtils
                    .getVersionName(context));
            params.putString("pos", "1");
            // URL-encoded because the value goes into the query string.
            params.putString("uid", URLEncoder
                    .encode(username, "UTF-8"));
            params.putString("vipUser", AccountPreferences.isVip(context) ? "1" : "0");
            params.putString("num", "4");
            params.putString("format", "json");
        } catch (Exception e) {
            LogUtils.error("jdoe " + e, e);
        }
    }

    /**
     * The post's reply is used directly, so this call waits on the network and belongs off the
     * main thread. Only the callback passed here is notified. An absent or empty reply reports
     * false with null tags and returns null. Any non-empty reply reports true, even when parsing
     * fails part way and tags holds only what was read before the error.
     */
    public ArrayList<String> fetchTags(UserTagCallback callback) {
        ArrayList<String> tags = null;
        String url = "http://recommend.service.example/usertag";
        if (params != null) {
            url += "?" + HttpUtils.generateQuery(params, false);
        }
        BaseLocalModel data = HttpUtils.httpPost(url, null);
        if (data != null && !TextUtils.isEmpty(data.getData())) {
            tags = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(data.getData());
                if (jsonObject.has("tags")) {
                    JSONArray tagsJsonArray = jsonObject.optJSONArray("tags");
                    if (tagsJsonArray != null && tagsJsonArray.length() > 0) {
                        for (int i = 0; i < tagsJsonArray.length(); i++) {
                            // For {"tags":[{"tag":"a"},{"tag":"b"}]} this yields [a, b]; an entry
                            // without "tag" adds an empty string.
                            tags.add(tagsJsonArray.getJSONObject(i).optString("tag"));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error(""+e, e);
            }
            if(callback != null) {
                callback.onTagsLoaded(true, tags);
            }
        } else {
            if(callback != null) {
                callback.onTagsLoaded(false, null);
            }
        }
        return tags;
    }
}
