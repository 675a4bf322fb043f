/*
 * Places an order through order/create and maps the reply into a MediaContainer: errorCode and
 * message always, plus a MediaDetail built from the order object when one is present.
 */
package com.zalnera.android.data.online.api;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.media.MediaContainer;
import com.zalnera.android.data.model.media.MediaDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播节目下单：{"errorCode":0,"message":..,"order":{"id":..,"title":..,"amount":..}}
 */
public class OrderCreateRequest extends OnlineRequest<MediaContainer> {

    public OrderCreateRequest(Context context, Bundle params) {
        super(context, params, "order/create");
    }

    @Override
    protected MediaContainer parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        MediaContainer container = new MediaContainer();
        container.setErrorCode(json.optInt("errorCode"));
        container.setMessage(json.optString("message"));
        JSONObject order = json.optJSONObject("order");
        // Without an order object setDetail is never called, so a reply lacking it leaves the
        // container without a detail.
        if (order != null) {
            MediaDetail detail = new MediaDetail();
            detail.setMediaId(order.optLong("id"));
            detail.setTitle(order.optString("title"));
            // The order's amount lands in count and its time in timestamp; any absent field reads
            // as 0 or an empty string.
            detail.setCount(order.optInt("amount"));
            detail.setTimestamp(order.optLong("time"));
            container.setDetail(detail);
        }
        return container;
    }
}
