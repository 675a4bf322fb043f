/*
 * Looks up a team by id and opens its detail screen. fetchTeamDetail queues a TeamDetailTask that
 * calls requestTeamDetail on a pool thread, and openTeamDetail starts TeamDetailActivity with the
 * TeamDetail stored under its simple class name.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;
import com.zalnera.androidphone.ui.live.sportlivedetail.team.TeamDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Team Server API
 */
public class TeamDetailApi {

    private static final String TEAM_URL = "http://sports.mobile.example/team/v1/detail";
    
    public static void fetchTeamDetail(int teamId, Handler callback) {
        ThreadPool.add(new TeamDetailTask(teamId, callback));
    }

    public static void openTeamDetail(Context context, TeamDetail detail) {

        Intent intent = new Intent();
        intent.setClass(context, TeamDetailActivity.class);
        intent.putExtra(TeamDetail.class.getSimpleName(), detail);
        context.startActivity(intent);
    }

    /**
     * Unlike the player lookup, this passes the whole root object to TeamDetail.fromJson when code
     * is 200. A missing code throws JSONException, which is logged, and every failure returns
     * null.
     */
    static TeamDetail requestTeamDetail(int id) {
        Bundle params = new Bundle();
        params.putString("teamid", Integer.toString(id));
        
        String resource = HttpUtils.httpGets(TEAM_URL, params).getData();
        if (resource != null) {
            try {
                JSONObject json = new JSONObject(resource);
                if (json.getInt("code") == 200) {
                        return TeamDetail.fromJson(json);
                }
            }
            catch (JSONException e) {
                LogUtils.error("TeamDetail");
            }
        }
        return null;
    }
}
