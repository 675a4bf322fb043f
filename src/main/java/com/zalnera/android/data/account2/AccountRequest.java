/*
 * Holds the shared passport request fields and turns them into a parameter bundle. Subclasses add
 * their own fields, and the request classes append these to the bundle from toParams.
 */
package com.zalnera.android.data.account2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;

/**
 * 通行证请求的公共参数
 */
public class AccountRequest {
    public static final String PASSPORT_HOST = "https://api.passport.ixraren.com/v3/";

    public String username;
    public String token;
    public String platform = "aph";
    public String from = "aph";
    public String appVersion;
    public String version;
    public String deviceId;

    /**
     * With a null context, appVersion, version and deviceId stay null and toParams leaves them
     * out.
     */
    public AccountRequest(Context context) {
        if (context != null) {
            appVersion = DataCommon.getVersionName(context);
            version = appVersion;
            deviceId = DataCommon.getDeviceId(context, false);
        }
    }

    /**
     * 公共参数：username、token、from、version、deviceid、format=json
     */
    public Bundle toParams() {
        // Empty username, token, version and deviceid are omitted, while from and format=json are
        // always set; e.g. a request without a login yields from, version, deviceid and format
        // only.
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(username)) {
            params.putString("username", username);
        }
        if (!TextUtils.isEmpty(token)) {
            params.putString("token", token);
        }
        params.putString("from", from);
        if (!TextUtils.isEmpty(version)) {
            params.putString("version", version);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.putString("deviceid", deviceId);
        }
        params.putString("format", "json");
        return params;
    }
}
