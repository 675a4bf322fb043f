// Stand-in for the Weibo SDK's AsyncWeiboRunner, with the Weibo open API's account calls behind it:
// for the token the sign-in (SsoHandler) gave, 2/account/get_uid.json answers the user's uid and
// 2/users/show.json that uid's id and name. Any other request or token ends in a WeiboException.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (listener == null) {
            return;
        }
        // The answer comes on the calling thread before requestAsync returns, and httpMethod is
        // ignored.
        try {
            if (!SsoHandler.token(params.getAppKey()).equals(params.get("access_token"))) {
                listener.onWeiboException(new WeiboException("invalid_access_token"));
            } else if (url.endsWith("/2/account/get_uid.json")) {
                listener.onComplete(new JSONObject().put("uid", SsoHandler.UID).toString());
            } else if (url.endsWith("/2/users/show.json") && String.valueOf(SsoHandler.UID).equals(params.get("uid"))) {
                listener.onComplete(new JSONObject().put("id", SsoHandler.UID).put("name", SsoHandler.USER)
                        .put("profile_image_url", "").toString());
            } else {
                listener.onWeiboException(new WeiboException("Weibo is not available: " + url));
            }
        } catch (JSONException e) {
            listener.onWeiboException(new WeiboException(e.toString()));
        }
    }
}
