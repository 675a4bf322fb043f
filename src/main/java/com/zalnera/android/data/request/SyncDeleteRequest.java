/*
 * Sends an HTTP DELETE to a sync endpoint built from a category and list name, and reports the
 * outcome as a SyncBatch. deleteRecord formats the URL with the query bundle, copies the header
 * bundle into a string map and sends the request through HttpUtils. On a 200 or 304 reply it
 * records the list and category, and parseHeaders reads the server's Date and ETag into the batch.
 * Any other status, a null response or an exception gives null.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;
import android.os.SystemClock;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.impl.cookie.DateUtils;

public class SyncDeleteRequest {
    private String category = "";
    private String listName = "Recent";
    private Bundle headers = null;
    private Bundle queryParams = null;

    public SyncDeleteRequest(String category, String listName, Bundle queryParams, Bundle headers) {
        this.category = category;
        this.listName = listName;
        this.headers = headers;
        this.queryParams = queryParams;
    }

    /**
     * 解析头部数据
     */
    private void parseHeaders(SyncBatch batch, Header[] headers) {
        // Returns early when there is nothing to read, leaving the batch's time and device fields
        // untouched.
        if (batch == null || headers == null || headers.length <= 0) {
            return;
        }
        for (Header header : headers) {
            if ("Date".equalsIgnoreCase(header.getName()))
                try {
                    // startTime is the server clock in epoch milliseconds and endTime the device's
                    // uptime when it is read. If the date fails to parse, it is logged and neither
                    // field is set.
                    batch.startTime = DateUtils.parseDate(header.getValue()).getTime();
                    batch.endTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    LogUtils.error(e + "", e);
                }
            if ("ETag".equalsIgnoreCase(header.getName())) batch.deviceId =
                    header.getValue();
        }
    }

    public SyncBatch deleteRecord() {
        try {
            String url =
                    String.format("http://sync.videosite.example/v6/%1s/%2s", new Object[]{category,
                            listName}) + "?" + HttpUtils.generateQuery(queryParams);
            HashMap<String, String> params = new HashMap<String, String>();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    try {
                        // Each value is turned into a string with + "", so a null value becomes
                        // the text "null".
                        params.put(key, headers.get(key) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.info("sync header is ---->" + params);
            }
            // Times out after 10000 ms. A null response makes the method return null.
            BaseLocalModel response = HttpUtils.httpDelete(url, 10000, false, params, null, 3);
            if (response == null) {
                return null;
            }
            SyncBatch batch = new SyncBatch();
            batch.userId = listName;
            batch.batchId = category;
            int code = response.getErrorCode();
            if (code == 200 || code == 304) {
                // deviceType is "1" for 200 and "0" for 304 Not Modified.
                batch.deviceType = code == 200 ? "1" : "0";
                parseHeaders(batch, response.getHeaders());
                return batch;
            }
        } catch (Exception e) {
            LogUtils.error("sync error-->", e);
        }
        return null;
    }
}
