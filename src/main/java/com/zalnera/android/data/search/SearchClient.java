/*
 * Sends one search request as a JSON POST and turns the reply into a SearchResult. The constructor
 * calls buildJson on the request once; execute then posts request.toString(), reads the reply and
 * hands it to parseResponse. Only replies with errorCode 0 produce a result. Any failure is logged
 * and yields null.
 */
package com.zalnera.android.data.search;

import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.data.search2.SearchResult;
import com.zalnera.android.data.search3.SearchRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchClient {

    private SearchRequest request;

    public SearchClient(SearchRequest request) {
        this.request = request;
        this.request.buildJson();
    }

    /**
     * Returns null when errorCode is non-zero, logging the server's "msg". A missing errorCode or
     * unparsable text throws JSONException, which is printed and also gives null.
     */
    private SearchResult parseResponse(String response) {
        SearchResult sr = null;
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getInt("errorCode") == 0) {
                sr = SearchResult.parse(jObj.optJSONObject("result"));
            } else {
                LogUtils.error("search request message : " + jObj.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sr;
    }

    public SearchResult execute() {
        SearchResult response = null;
        try {
            HttpURLConnection httpConnection;
            URL url = new URL("http://unisearch.example/uniSearch.api");
            httpConnection = HttpUtils.openConnection(url);
            //设置通用的请求属性
            httpConnection.setConnectTimeout(30000);
            // Both timeouts are 30000 ms, so a stalled server can hold the calling thread for up
            // to 30 seconds in each phase.
            httpConnection.setReadTimeout(30000);
            httpConnection.setRequestMethod("POST");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            httpConnection.setRequestProperty("Content-Type", "application/json;"
                    + " charset=UTF-8");
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);

            httpConnection.connect();
            String postContent = request.toString();
            LogUtils.verbose(postContent);

            //写数据
            httpConnection.getOutputStream().write(postContent.getBytes());
            httpConnection.getOutputStream().flush();
            httpConnection.getOutputStream().close();

            String responseBody = null;

            // getInputStream waits for the reply. An error status of 400 or above makes it throw,
            // and the outer catch then returns null.
            responseBody = XmlRequestTask.readStream(httpConnection.getInputStream());
            httpConnection.disconnect();

            response = parseResponse(responseBody);

        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return response;
    }

}
