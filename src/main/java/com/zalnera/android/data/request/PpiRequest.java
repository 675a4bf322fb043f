/*
 * Requests PPI data over HTTP and turns the JSON reply into a PpiInfo. buildUrl appends every
 * entry of the Bundle params to a fixed endpoint as key=value pairs, and parseResponse passes the
 * body to parseInfo, which reads only the ppi and usertype keys.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.util.LogUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PPI获取接口
 */
public class PpiRequest extends HttpRequestTask {

    public PpiRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected Object parseResponse(String data) throws JSONException {
        return parseInfo(data);
    }

    protected PpiInfo parseInfo(String data) throws JSONException {
        PpiInfo ppiInfo = new PpiInfo();
        LogUtils.error("PPIGetHandle: convert info to channelInfo fails, exception: " + data);
        // Empty or null data yields null, not an empty PpiInfo.
        if (TextUtils.isEmpty(data)) {
            ppiInfo = null;
        }else{
            JSONObject jsonInfo = new JSONObject(data);
            if(jsonInfo.has("ppi")){
                // A key is read only when present, so an absent ppi or usertype leaves that field
                // null.
                ppiInfo.setPpi(jsonInfo.getString("ppi"));
            }
            if(jsonInfo.has("usertype")){
                ppiInfo.setUsertype(jsonInfo.getString("usertype"));
            }
        }
        return ppiInfo;
    }

    @Override
    protected String buildUrl() {
        // With no params the bare endpoint is returned, with no '?'.
        if(((Bundle) params).isEmpty()){
            return "http://way.streaming.example/public/ppi";
        }

        Set<String> keys =  ((Bundle) params).keySet();
        StringBuilder requestUrlBuilder = new StringBuilder("http://way.streaming.example/public/ppi");
        requestUrlBuilder.append("?");
        // Each value is inserted in the string form of Bundle.get, and the order follows the
        // Bundle's key set.
        for (String key : keys) {
            requestUrlBuilder.append(key)
                    .append("=")
                    .append(((Bundle) params).get(key))
                    .append("&");
        }
        // Drops the trailing '&' left by the loop, for example ?a=1&b=2& becomes ?a=1&b=2; the
        // bundle is non-empty here, so at least one '&' exists.
        requestUrlBuilder.deleteCharAt(requestUrlBuilder.length() - 1);
        LogUtils.info("PPIGetHandle: vw url: " + requestUrlBuilder.toString());
        return requestUrlBuilder.toString();
    }
}
