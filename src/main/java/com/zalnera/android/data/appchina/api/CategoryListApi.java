/*
 * Fetches the app category list from a third-party market API and parses its list array into
 * AppCategory objects.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.entity.AppCategory;
import com.zalnera.android.data.appchina.request.CategoryListRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取App分类列表。
 */
public class CategoryListApi {

    /**
     * Returns null for an empty body, a body without a list array or any entry that fails to
     * parse; categoryList is set only after the loop finishes, so a partial list is never
     * returned.
     */
    private ArrayList<AppCategory> parseCategoryList(String json) {
        ArrayList<AppCategory> categoryList = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("list");

                ArrayList<AppCategory> list = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    list.add(AppCategory.fromJson(jsonArray.getJSONObject(i)));
                }

                categoryList = list;

            } catch (Exception e) {
                LogUtils.error("Parse Appchina category list error!");
            }
        }

        return categoryList;
    }

    public ArrayList<AppCategory> fetchCategoryList() {
        Bundle bundle = new Bundle();
        // The market API takes the method name in api and the request JSON from
        // CategoryListRequest in param.
        bundle.putString("api", "market.ThirdParty");
        CategoryListRequest request = new CategoryListRequest();
        bundle.putString("param", request.toJson());

        // The call runs synchronously on the calling thread.
        String json = HttpUtils.httpPost("http://www.appchina.com/market/api", bundle).getData();

        ArrayList<AppCategory> categoryList = parseCategoryList(json);

        return categoryList;
    }
}
