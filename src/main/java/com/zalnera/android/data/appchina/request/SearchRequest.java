/*
 * Builds the JSON param for a keyword search, with the fixed type search and the caller's query
 * and paging values. SearchApi posts it and reads back the next cursor.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest {

    private String query;
    private int indexStart;
    private int size;

    private final String type = "search";

    /**
     * @param query      关键字
     * @param indexStart 本次请求的indexstart值可以从上一次请求结果中（nextIndexStart）获得。
     * @param size       size的值即为每页展示的结果数。
     */
    public SearchRequest(String query, int indexStart, int size) {
        // Values are stored as given, with no trimming or range checks, so an empty query is sent
        // as is.
        this.query = query;
        this.indexStart = indexStart;
        this.size = size;
    }

    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("apiVer", "1");
            jsonObj.put("channel", "api.pptv");

            jsonObj.put("type", type);

            jsonObj.put("query", query);
            jsonObj.put("indexStart", indexStart);
            jsonObj.put("size", size);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A put failure is only printed, so the returned string may then lack the query or paging
        // keys.
        return jsonObj.toString();
    }

}
