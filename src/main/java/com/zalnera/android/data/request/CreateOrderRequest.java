/*
 * Posts an order-creation call as a form-encoded body and reads the JSON reply into a
 * VipVerifyResult. The base task supplies params and drives the calls: writeBody sends the
 * request, then parseResponse hands the reply to parseOrder, which fills the inherited result
 * field.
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

public class CreateOrderRequest extends HttpRequestTask {

    public CreateOrderRequest(Bundle params) {
        super(params);
    }

    @Override
    protected String buildUrl() {
        return "https://api.vip.ixraren.com/mobilepay/createorder";
    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseOrder(response);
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

        // The encoded string includes the format=json pair added just before, and the params
        // Bundle keeps that entry after the call.
        String postString = HttpUtils.generateQuery((Bundle) params, false);
        LogUtils.error("移动订单 ： " + params);
        OutputStream os = connection.getOutputStream();
        // The body is sent as UTF-8 bytes, and the stream is closed once written.
        os.write(postString.getBytes("UTF-8"));
        os.flush();
        os.close();
    }

    protected VipVerifyResult parseOrder(String response) throws JSONException {
        // errorCode and message are read with getString, so a reply lacking either throws
        // JSONException. The order id is set only when both order and orderID are present.
        JSONObject json = new JSONObject(response);
        result = new VipVerifyResult();
        ((VipVerifyResult) result).setErrorCode(json.getString("errorCode"));
        ((VipVerifyResult) result).setMessage(json.getString("message"));
        if (json.has("order")) {
            JSONObject jo = json.getJSONObject("order");
            if (jo.has("orderID")) {
                ((VipVerifyResult) result).setOrderId(jo
                        .getString("orderID"));
            }
        }
        return (VipVerifyResult) result;
    }
}
