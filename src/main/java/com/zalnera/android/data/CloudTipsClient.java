/*
 * Fetches the tips configuration over HTTP and turns the JSON reply into a PagedList of ListItems.
 * fetchTipsForModel builds the query from platform, app version and an optional model, and parse
 * maps the top-level fields and each item object. Any failure along the way yields null rather
 * than an exception.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ListItem;
import com.zalnera.android.data.model.PagedList;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云端提示配置：{"title":..,"description":..,"show":"true","items":[{"name":..,"tag":..,"desc":..}]}
 */
public class CloudTipsClient {
    private static final String URL = "http://cldctrl.mobile.video.example/tips";
    private final Context context;

    private CloudTipsClient(Context context) {
        this.context = context;
    }

    public static CloudTipsClient getInstance(Context context) {
        // Not cached: each call makes a new client around the application context.
        return new CloudTipsClient(context.getApplicationContext());
    }

    public PagedList fetchTips() {
        return fetchTipsForModel(null);
    }

    public PagedList fetchTipsForModel(String model) {
        Bundle params = new Bundle();
        params.putString("platform", DataCommon.platform.toString());
        params.putString("appver", DataCommon.getVersionName(context));
        // A null or empty model leaves the parameter out, so fetchTips sends only platform and
        // appver.
        if (!TextUtils.isEmpty(model)) {
            params.putString("model", model);
        }
        BaseLocalModel result = HttpUtils.httpGet(URL, HttpUtils.generateQuery(params));
        // A null result from httpGet is passed on as null.
        return result == null ? null : parse(result.getData());
    }

    static PagedList parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            PagedList list = new PagedList();
            // optString gives "" for a missing key, so absent fields become empty strings, not
            // null.
            list.setTitle(json.optString("title"));
            list.setDescription(json.optString("description"));
            // Only a value whose text is exactly "true" enables the list; "1" or "True" leaves it
            // off.
            list.setEnabled("true".equals(json.optString("show")));
            JSONArray items = json.optJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject obj = items.optJSONObject(i);
                    // Entries that are not objects are skipped but still use up a position, so for
                    // [obj, 5, obj] the items get index 0 and 2.
                    if (obj == null) {
                        continue;
                    }
                    ListItem item = new ListItem();
                    item.setName(obj.optString("name"));
                    item.setTag(obj.optString("tag"));
                    item.setDesc(obj.optString("desc"));
                    item.setIndex(i);
                    list.getItems().add(item);
                }
            }
            // Set even when items is missing or empty.
            list.setFinished(true);
            return list;
        } catch (Exception e) {
            // Malformed JSON, or any other exception while building the list, is logged and
            // becomes null, and the items parsed so far are discarded.
            LogUtils.error(e + "");
            return null;
        }
    }
}
