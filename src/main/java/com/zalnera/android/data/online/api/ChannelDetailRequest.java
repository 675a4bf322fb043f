package com.zalnera.android.data.online.api;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.media.PlaybackState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播频道当前播放状态：{"position":..,"playing":..,"paused":..}
 */
public class ChannelDetailRequest extends OnlineRequest<PlaybackState> {

    public ChannelDetailRequest(Context context, Bundle params) {
        super(context, params, "channel/detail");
    }

    @Override
    protected PlaybackState parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        PlaybackState state = new PlaybackState();
        state.setPosition(json.optLong("position"));
        state.setPlaying(json.optBoolean("playing"));
        state.setPaused(json.optBoolean("paused"));
        return state;
    }
}
