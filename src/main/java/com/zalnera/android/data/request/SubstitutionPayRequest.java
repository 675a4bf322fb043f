/*
 * Posts a substitution-pay request as a form-encoded body and returns the JSON reply flattened
 * into a map of top-level keys to string values. The base task calls writeBody first, then
 * parseResponse, which hands the text to parseMap. The map is also kept in the inherited result
 * field.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.network.HttpUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SubstitutionPayRequest extends HttpRequestTask {

    public SubstitutionPayRequest(Bundle params) {
        super(params);
    }

    @Override
    protected String buildUrl() {
        return "https://api.vip.ixraren.com/unipay/vassubstitutionpay";
    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseMap(response);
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

        // The query includes the format=json pair just added, which stays in the params Bundle.
        String postString = HttpUtils.generateQuery((Bundle) params, false);
        OutputStream os = connection.getOutputStream();
        os.write(postString.getBytes("UTF-8"));
        os.flush();
        os.close();
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, String> parseMap(String response)
            throws JSONException {
        result = new HashMap<String, String>();
        // An unparsable reply throws JSONException here, leaving the empty map just created in the
        // result field.
        JSONObject rootObj = new JSONObject(response);
        Iterator<?> iterator = rootObj.keys();
        while (iterator.hasNext()) {
            // Prefixing an empty string turns each key object into a String.
            String key = "" + iterator.next();
            // A key whose value getString cannot return is logged and skipped, so the other keys
            // are still copied.
            try {
                ((HashMap<String, String>) result).put(key,
                        rootObj.getString(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (HashMap<String, String>) result;
    }
}
