/*
 * Shared base for the channel requests: a subclass supplies its path and parseResponse, and
 * buildUrl joins BASE_URL, that path and a query built from the caller's parameters plus platform
 * and format=json. fetch returns whatever the inherited execute yields.
 */
package com.zalnera.android.data.online.api;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.network.HttpUtils;

/**
 * 直播频道（dip）接口的公共部分：GET mtbu 代理下的 dip 路径，应答为 JSON
 */
abstract class OnlineRequest<Result> extends HttpRequestTask<Bundle, Result> {
    static final String BASE_URL = "http://mtbu.api.video.example/v4/dip/";

    protected final Context context;
    private final String path;

    OnlineRequest(Context context, Bundle params, String path) {
        // A null Bundle becomes an empty one, so buildUrl always has params to copy.
        super(params == null ? new Bundle() : params);
        this.context = context;
        this.path = path;
    }

    @Override
    protected String buildUrl() {
        // Works on a copy, so the added keys never reach the caller's Bundle.
        Bundle query = new Bundle(params);
        query.putString("platform", DataCommon.platform.toString());
        query.putString("format", "json");
        return BASE_URL + path + "?" + HttpUtils.generateQuery(query);
    }

    public Result fetch() {
        return execute();
    }
}
