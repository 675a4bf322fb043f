/*
 * Calls the channel/detail endpoint through OnlineRequest and turns its JSON body into a
 * PlaybackState, with a PlaybackStats attached only for paid content.
 */
package com.zalnera.android.data.online.api;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.model.media.PlaybackStats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播频道当前播放状态：{"position":..,"playing":..,"paused":..}；单片付费节目另有 "price"、"vipPrice"
 */
public class ChannelDetailRequest extends OnlineRequest<PlaybackState> {

    public ChannelDetailRequest(Context context, Bundle params) {
        super(context, params, "channel/detail");
    }

    @Override
    protected PlaybackState parseResponse(String response) throws JSONException {
        // Malformed JSON throws JSONException here. Missing keys fall back to the optLong and
        // optBoolean defaults, so an absent position reads as 0 and absent flags as false.
        JSONObject json = new JSONObject(response);
        PlaybackState state = new PlaybackState();
        state.setPosition(json.optLong("position"));
        state.setPlaying(json.optBoolean("playing"));
        state.setPaused(json.optBoolean("paused"));
        // 单片付费节目的价格（getPrice / getVipPrice 读的是 score / speed）
        if (json.has("price")) {
            // Reached only when price exists. If vipPrice is then absent, optDouble yields NaN for
            // the speed.
            PlaybackStats stats = new PlaybackStats();
            stats.setScore(json.optDouble("price"));
            stats.setSpeed(json.optDouble("vipPrice"));
            state.setStats(stats);
        }
        return state;
    }
}
