/*
 * Searches apps by keyword and pages through the results. search builds a SearchRequest and posts
 * it. parseSearchResult then reads the reply into an AppListResult with summary AppInfo items. The
 * returned nextIndexStart is what the next call passes as indexStart to continue. Empty or
 * unparsable replies give null.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.entity.AppInfo;
import com.zalnera.android.data.appchina.entity.AppListResult;
import com.zalnera.android.data.appchina.request.SearchRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据关键字搜索App。
 */
public class SearchApi {

    /**
     * The reply has the same shape as a category list reply, plus a required nextIndexStart. If
     * that key is missing, the whole result is null, not just the cursor.
     */
    private AppListResult parseSearchResult(String json) {
        AppListResult appListResult = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                AppListResult detail = new AppListResult();

                detail.setId(jsonObject.getInt("id"));
                detail.setName(jsonObject.getString("name"));
                detail.setTotal(jsonObject.getInt("total"));

                // The list is parsed before nextIndexStart and listSize. One bad item therefore
                // aborts before those are read, and the catch throws the partial result away.
                detail.setList(parseAppInfoList(jsonObject.getJSONArray("list")));
                detail.setNextIndexStart(jsonObject.getInt("nextIndexStart"));
                detail.setListSize(jsonObject.getInt("listSize"));

                appListResult = detail;

            } catch (Exception e) {
                LogUtils.error("Parse Appchina search result error!");
            }
        }

        return appListResult;
    }

    /**
     * Item parsing is the same as in the category list path. Both hand each item to
     * AppInfo.fromJson, so changes to the item format belong there.
     */
    private ArrayList<AppInfo> parseAppInfoList(JSONArray jsonArray) throws JSONException {
        ArrayList<AppInfo> appInfoList = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            AppInfo appInfo = AppInfo.fromJson(jsonArray.getJSONObject(i));
            appInfoList.add(appInfo);
        }

        return appInfoList;
    }

    /**
     * @param query      关键字
     * @param indexStart 本次请求的indexstart值可以从上一次请求结果中（nextIndexStart）获得。
     * @param size       size的值即为每页展示的结果数。
     */
    public AppListResult search(String query, int indexStart, int size) {
        // query, indexStart and size go into the request JSON unchanged. Nothing on this side
        // checks for an empty query or negative paging values.
        Bundle bundle = new Bundle();
        bundle.putString("api", "market.ThirdParty");
        SearchRequest request = new SearchRequest(query, indexStart, size);
        bundle.putString("param", request.toJson());

        String json = HttpUtils.httpPost("http://www.appchina.com/market/api", bundle).getData();

        AppListResult appListResult = parseSearchResult(json);

        return appListResult;
    }

}
