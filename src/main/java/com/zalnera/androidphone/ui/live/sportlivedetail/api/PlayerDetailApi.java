/*
 * Looks up a player by id on the sports server and opens the player intro screen.
 * fetchPlayerDetail queues a PlayerDetailTask on ThreadPool, which calls requestPlayerDetail and
 * hands the result to the caller's Handler. openPlayerDetail starts PlayerIntroActivity with a
 * PlayerInfo extra.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.player.PlayerIntroActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player Server API
 */
public class PlayerDetailApi {

    private static final String PLAYER_URL = "http://sports.mobile.example/player/v1/detail";
    
    public static void fetchPlayerDetail(int playerId, Handler callback) {
        ThreadPool.add(new PlayerDetailTask(playerId, callback));
    }

    public static void openPlayerDetail(Context context, PlayerInfo detail) {

        Intent intent = new Intent();
        intent.setClass(context, PlayerIntroActivity.class);
        // The extra key is the simple class name of PlayerInfo, so the activity has to look the
        // extra up under that key.
        intent.putExtra(PlayerInfo.class.getSimpleName(), detail);
        context.startActivity(intent);
    }

    /**
     * Returns the first element of the data array only when code is 200. A missing code makes
     * getInt throw JSONException, which is logged, and every failure gives null.
     */
    static PlayerInfo requestPlayerDetail(int id) {
        Bundle params = new Bundle();
        params.putString("playerid", Integer.toString(id));
        
        String resource = HttpUtils.httpGets(PLAYER_URL, params).getData();
        if (resource != null) {
            try {
                JSONObject root = new JSONObject(resource);
                if (root.getInt("code") == 200) {
                    JSONArray jsonArr = root.optJSONArray("data");
                    if (jsonArr != null && jsonArr.length() > 0) {
                        JSONObject json = jsonArr.optJSONObject(0);
                        return PlayerInfo.fromJson(json);
                    }
                }
            }
            catch (JSONException e) {
                LogUtils.error("PlayerDetail");
            }
        }
        return null;
    }
}
