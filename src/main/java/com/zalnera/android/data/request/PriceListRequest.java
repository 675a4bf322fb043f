/*
 * Requests a price list with a form-encoded POST and maps the JSON reply into a RatingResult of
 * PricePlan entries. The base task calls writeBody to send params and then parseResponse, which
 * delegates to parsePriceList. The parsed object is also kept in the inherited result field.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.android.network.HttpUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceListRequest extends HttpRequestTask {

    public PriceListRequest(Bundle params) {
        super(params);
    }

    @Override
    protected String buildUrl() {
        return "https://api.vip.ixraren.com/price/list";
    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parsePriceList(response);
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

        // The query includes the format=json pair just added to the Bundle, which keeps it
        // afterwards.
        String postString = HttpUtils.generateQuery((Bundle) params, false);

        OutputStream os = connection.getOutputStream();
        os.write(postString.getBytes("UTF-8"));
        os.flush();
        os.close();
    }

    protected RatingResult parsePriceList(String response) throws JSONException {
        // errorCode and message are read with optString, so missing keys give empty strings
        // instead of an exception.
        JSONObject json = new JSONObject(response);
        result = new RatingResult();
        ((RatingResult) result).title = json.optString("errorCode");
        ((RatingResult) result).summary = json.optString("message");
        // items and priceList point to one list, so entries added to items show up through both
        // fields. Without a detail key, both stay unset.
        if (json.has("detail")) {
            ((RatingResult) result).items = new ArrayList<PricePlan>();
            ((RatingResult) result).priceList = ((RatingResult) result).items;
            // getJSONArray throws JSONException if detail exists but is not an array.
            JSONArray jaVids = json.getJSONArray("detail");
            for (int i = 0; i < jaVids.length(); i++) {
                JSONObject joVid = jaVids.getJSONObject(i);
                PricePlan price = new PricePlan();
                // optDouble returns NaN for a missing amount, and the cast keeps it as Float.NaN;
                // an amount of 19.9 becomes 19.9f.
                price.price = (float) joVid.optDouble("amount");
                price.duration = joVid.optInt("counts");
                price.detailId = joVid.optString("detailId");
                // optInt defaults to 0, so plans without economy, counts or formatUnit get zero in
                // those fields.
                price.originalPrice = joVid.optInt("economy");
                price.durationUnit = joVid.optInt("formatUnit");
                ((RatingResult) result).items.add(price);
            }
        }
        return (RatingResult) result;
    }
}
