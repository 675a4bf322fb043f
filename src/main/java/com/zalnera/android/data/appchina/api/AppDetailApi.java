/*
 * Fetches one app's full record. fetchAppDetail wraps an AppDetailRequest's JSON in a form bundle
 * and posts it. It then hands the reply text to parseAppDetail, which maps every field onto a new
 * AppInfo. An empty body or any parse failure yields null rather than an exception, so callers
 * must check the result.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.entity.AppInfo;
import com.zalnera.android.data.appchina.request.AppDetailRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取App的详细信息。
 */
public class AppDetailApi {

    /**
     * Returns null for a null or empty body. Otherwise the object is kept only when every key is
     * present and of the right type. Each getX throws JSONException on a missing or mismatched
     * key, and the catch then drops the partial object.
     */
    private AppInfo parseAppDetail(String json) {
        AppInfo appInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                // Filled in a local and assigned to appInfo only at the end, so a failure midway
                // never returns a half-populated record.
                AppInfo detail = new AppInfo();

                // This path sets versionCode, categoryId, description, snapshot fields and
                // minSdkVersion, which AppInfo.fromJson does not. It never sets shortDesc.
                detail.setId(jsonObject.getLong("id"));
                detail.setName(jsonObject.getString("name"));
                detail.setLastUpdate(jsonObject.getString("lastUpdate"));
                detail.setSize(jsonObject.getLong("size"));

                detail.setVersionCode(jsonObject.getInt("versionCode"));
                detail.setVersionName(jsonObject.getString("versionName"));
                detail.setSdkVersion(jsonObject.getInt("sdkVersion"));
                detail.setPackageName(jsonObject.getString("packageName"));

                detail.setRating(jsonObject.getDouble("rating"));
                detail.setRatingCount(jsonObject.getInt("ratingCount"));

                detail.setDownloadMin(jsonObject.getInt("downloadMin"));
                detail.setDownloadMax(jsonObject.getInt("downloadMax"));
                detail.setIconUrl(jsonObject.getString("iconUrl"));

                detail.setApkUrl(jsonObject.getString("apkUrl"));
                detail.setCategoryId(jsonObject.getInt("categoryId"));
                detail.setDescription(jsonObject.getString("description"));
                detail.setSnapshotSize(jsonObject.getInt("snapshotSize"));
                detail.setSnapshotUrls(parseSnapshotUrls(jsonObject.getJSONArray("snapshotUrls")));
                detail.setMinSdkVersion(jsonObject.getInt("minSdkVersion"));

                appInfo = detail;

            } catch (Exception e) {
                // Catches every exception, not just JSONException. A malformed snapshot item or a
                // runtime failure therefore also ends as a null result with only a log line.
                LogUtils.error("Parse Appchina App Detail error!");
            }
        }

        return appInfo;
    }

    /**
     * Each element must be an object with a url string. An empty array gives an empty list, and a
     * bad element throws up into parseAppDetail.
     */
    private ArrayList<String> parseSnapshotUrls(JSONArray jsonArray) throws JSONException {
        ArrayList<String> urlList = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            urlList.add(item.getString("url"));
        }

        return urlList;
    }

    /**
     * @param id appId
     */
    public AppInfo fetchAppDetail(long id) {
        // The list and search calls send the same api value; only the param JSON differs between
        // the three requests.
        Bundle bundle = new Bundle();
        bundle.putString("api", "market.ThirdParty");
        AppDetailRequest request = new AppDetailRequest(id);
        bundle.putString("param", request.toJson());

        // The reply text is in hand when this returns, so the call blocks. It must run off the
        // Android main thread, which forbids network access.
        String json = HttpUtils.httpPost("http://www.appchina.com/market/api", bundle).getData();

        AppInfo appInfo = parseAppDetail(json);

        return appInfo;
    }
}
