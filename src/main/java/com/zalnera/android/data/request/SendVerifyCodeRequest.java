/*
 * Sends a verify-code request as a form-encoded POST and parses the JSON reply into a
 * VipVerifyResult. writeBody posts params with format=json added, and parseResponse passes the
 * reply to parsePayResult, which fills the inherited result field.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVerifyCodeRequest extends HttpRequestTask {

    public SendVerifyCodeRequest(Bundle params) {
        super(params);
    }

    @Override
    protected String buildUrl() {
        return "https://api.vip.ixraren.com/unipay/sendverifycode";
    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parsePayResult(response);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        connection.setDoInput(true);
        connection.setDoOutput(true);

        ((Bundle) params).putString("format", "json");

        // The encoded query is also written to the error log before sending.
        String postString = HttpUtils.generateQuery((Bundle) params, false);
        LogUtils.error("联通的订单: " + postString);
        OutputStream os = connection.getOutputStream();
        os.write(postString.getBytes("UTF-8"));
        os.flush();
        os.close();
    }

    protected VipVerifyResult parsePayResult(String response)
            throws JSONException {
        JSONObject json = new JSONObject(response);
        result = new VipVerifyResult();
        ((VipVerifyResult) result).setErrorCode(json.getString("errorCode"));
        // Only errorCode "0" counts as success. getString makes a missing errorCode, or a missing
        // message on success, throw JSONException.
        if ("0".equals(((VipVerifyResult) result).getErrorCode())) {
            String test = json.getString("message");
            // The pipe is escaped because split takes a regex. A message of "A1|B2" sets the order
            // id to A1 and the second id to B2, while a message without a pipe sets neither.
            String[] str = test.split("\\|");
            if (str != null && str.length > 1) {
                ((VipVerifyResult) result).setOrderId(str[0]);
                ((VipVerifyResult) result).setUnicomOrderId(str[1]);
            }
        } else {
            ((VipVerifyResult) result).setMessage(json.optString("message"));
        }
        return (VipVerifyResult) result;
    }
}
