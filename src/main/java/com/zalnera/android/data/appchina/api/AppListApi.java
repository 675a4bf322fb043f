/*
 * Fetches one page of a category's app list. fetchAppList serializes an AppListRequest and posts
 * it with the shared api name. parseAppList then turns the reply into an AppListResult whose items
 * come from AppInfo.fromJson. Failures of any kind surface as a null result.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.entity.AppInfo;
import com.zalnera.android.data.appchina.entity.AppListResult;
import com.zalnera.android.data.appchina.request.AppListRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取App列表。
 */
public class AppListApi {

    /**
     * The whole page becomes null if any of id, name, total, list or listSize is missing, or if
     * any list item is bad. nextIndexStart is not read here and stays 0.
     */
    private AppListResult parseAppList(String json) {
        AppListResult appListResult = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                AppListResult detail = new AppListResult();

                detail.setId(jsonObject.getInt("id"));
                detail.setName(jsonObject.getString("name"));
                detail.setTotal(jsonObject.getInt("total"));

                detail.setList(parseAppInfoList(jsonObject.getJSONArray("list")));
                detail.setListSize(jsonObject.getInt("listSize"));

                appListResult = detail;

            } catch (Exception e) {
                LogUtils.error("Parse Appchina App list error!");
            }
        }

        return appListResult;
    }

    /**
     * Items carry only the summary fields that AppInfo.fromJson reads, so detail-only fields such
     * as description stay null. Server order is kept, and an empty array gives an empty list.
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
     * start and size pass through unchanged. AppListRequest.toJson adds the flag bit to the
     * category id, so callers pass the plain id.
     */
    public AppListResult fetchAppList(int id, int start, int size) {
        Bundle bundle = new Bundle();
        bundle.putString("api", "market.ThirdParty");
        AppListRequest request = new AppListRequest(id, start, size);
        bundle.putString("param", request.toJson());

        String json = HttpUtils.httpPost("http://www.appchina.com/market/api", bundle).getData();

        AppListResult appListResult = parseAppList(json);

        return appListResult;
    }
}
