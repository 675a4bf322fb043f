/*
 * Handles both Weibo API responses that follow authorization, acting as the listener for two
 * requests in turn. A response with a uid starts the profile request, with this same object as its
 * listener. A response without a uid is read as the profile: it goes to doLogin, and the token is
 * then revoked. JSON errors and SDK exceptions become failures that are not cancels.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.text.TextUtils;

import com.zalnera.androidphone.ui.login.weibo.WeiboRevokeRequest;
import com.zalnera.androidphone.ui.login.thirdparty.weibo.WeiboUserInfoRequest;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class SinaUserInfoListener implements RequestListener {
    final SinaLogin host;
    private final ThirdPartyLoginListener listener;

    public SinaUserInfoListener(SinaLogin host, ThirdPartyLoginListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void handleError(Throwable throwable) {
        if (this.listener != null) {
            this.listener.onFailure(throwable, false);
        }

    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject json;
            String uid = (json = new JSONObject(response)).optString("uid");
            // If the token or the activity is gone, the response is dropped and the listener is
            // not told.
            if (this.host.accessToken != null && this.host.activityRef != null && this.host.activityRef.get() != null && !this.host.activityRef.get().isFinishing()) {
                if (!TextUtils.isEmpty(uid)) {
                    // first response only carries the uid; fetch the profile with it
                    (new WeiboUserInfoRequest(this.host.activityRef.get(), "YOUR_WEIBO_APP_KEY", this.host.accessToken)).requestUserInfo(Long.valueOf(uid), this);
                } else {
                    // optLong gives 0 when id is missing, so the login id would then be "0".
                    String id = "" + json.optLong("id");
                    String name = json.optString("name");
                    String avatarUrl = json.optString("profile_image_url");
                    this.host.doLogin(id, name, avatarUrl, this.listener);
                    // The token is revoked only after the id, name and avatar have been read and
                    // passed to doLogin.
                    if (this.host.accessToken != null && this.host.accessToken.isSessionValid()) {
                        (new WeiboRevokeRequest(this.host.activityRef.get(), "YOUR_WEIBO_APP_KEY", this.host.accessToken)).revokeToken(null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.handleError(e);
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
        this.handleError(e);
    }
}
