/*
 * Polls a QR code status endpoint with a request whose query is built from params, and turns the
 * JSON reply into a NameCount holding the error code and the decoded message. fetch runs the
 * inherited execute, which builds the URL and parses the response.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.data.model.NameCount;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描状态
 */

public class QrCodeStatusRequest extends HttpRequestTask {

    public QrCodeStatusRequest(Bundle params) {
        super(params);
    }

    @Override
    protected String buildUrl() {
        String url;
        if (((Bundle) params).isEmpty()) {
            url = "https://api.passport.ixraren.com/v3/update/qrcodeStatus.do";
        } else {
            Set<String> keys = ((Bundle) params).keySet();
            StringBuilder sb = new StringBuilder("https://api.passport.ixraren.com/v3/update/qrcodeStatus.do");
            sb.append("?");
            // Each pair is written as key=value& using the value's string form with no encoding,
            // in whatever order keySet yields. For keys a and b holding 1 and 2, the URL ends in
            // ?a=1&b=2 once the trailing & is removed.
            for (String key : keys) {
                sb.append(key).append("=").append(((Bundle) params).get(key)).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }
        return url;
    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseStatus(response);
    }

    protected NameCount parseStatus(String response) throws JSONException {
        NameCount status = new NameCount();
        // An empty or unparsable reply yields an empty NameCount rather than an exception.
        if (TextUtils.isEmpty(response)) return status;
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            return status;
        }
        // A missing errorCode becomes 0. The message is URL-decoded, so %20 turns into a space,
        // and if decoding fails the name stays unset.
        status.setCount(json.optInt("errorCode"));
        try {
            status.setName(URLDecoder.decode(json.optString("message"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return status;
    }

    public Object fetch() {
        return execute();
    }
}
