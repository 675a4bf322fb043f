/*
 * Calls the channel/multi endpoint and keeps only the reply's errorCode and message in a
 * MediaPlaceholder, which is all a caller needs to tell success from failure.
 */
package com.zalnera.android.data.online.api;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.media.MediaPlaceholder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多机位频道信息；只关心接口是否成功（errorCode 为 0）
 */
public class ChannelMultiInfoRequest extends OnlineRequest<MediaPlaceholder> {

    public ChannelMultiInfoRequest(Context context, Bundle params) {
        super(context, params, "channel/multi");
    }

    @Override
    protected MediaPlaceholder parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        MediaPlaceholder info = new MediaPlaceholder();
        // optInt gives 0 when errorCode is absent, so a reply without the field reads as success.
        info.setErrorCode(json.optInt("errorCode"));
        info.setMessage(json.optString("message"));
        return info;
    }
}
