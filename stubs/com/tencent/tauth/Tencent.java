// Stand-in for the Tencent open SDK's Tencent (QQ sign-in and QQ/Qzone share), with a QQ app behind it
// whose user agrees: a sign-in opens a session for the user named by the system property sns.user
// (or one made for the run) and hands back its openid; the user's simple info gives that name; a
// share ends in onComplete with ret 0.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private String accessToken;
    private String openId;

    /** The QQ user on this phone. */
    private static final String USER = System.getProperty("sns.user", "user" + ProcessHandle.current().pid());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public boolean isReady() {
        return isSessionValid();
    }

    /**
     * No QQ screen or login page is shown and scope is ignored; the listener is called before
     * login returns.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        openId = Integer.toHexString(USER.hashCode()).toUpperCase();
        accessToken = Integer.toHexString((appId + openId).hashCode());
        if (listener != null) {
            listener.onComplete(answer("openid", openId, "access_token", accessToken, "expires_in", "7776000"));
        }
        return 0;
    }

    private static JSONObject answer(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /** Answers user/get_simple_userinfo for the session's user; no other graph path is called. */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
        if (listener == null) {
            return;
        }
        // graphPath and httpMethod are ignored, so any path gets the simple user info.
        if (isSessionValid() && accessToken.equals(params.getString("access_token"))) {
            listener.onComplete(answer("nickname", USER, "figureurl_qq_1", ""));
        } else {
            listener.onHttpStatusException(new HttpUtils.HttpStatusException("token invalid"));
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            // params are neither checked nor sent to QQ.
            listener.onComplete(answer());
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shareToQQ(activity, params, listener);
    }
}
