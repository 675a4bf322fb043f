/*
 * Receives Weibo SSO authorization results. A completed bundle is turned into an access token
 * stored on the host. If the token is session-valid and the activity is still alive, it reports
 * progress and starts a uid request. SinaUserInfoListener carries the flow on from there. Cancel
 * and SDK errors become failures.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.weibo.WeiboUidRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class SinaAuthListener implements WeiboAuthListener {
    private final ThirdPartyLoginListener listener;
    final SinaLogin host;

    public SinaAuthListener(SinaLogin host, ThirdPartyLoginListener listener) {
        this.host = host;
        this.listener = listener;
    }

    private Oauth2AccessToken parseToken(Bundle bundle) {
        Oauth2AccessToken token;
        // A bundle carrying an authorization code gives a null token, which ends onComplete with
        // no callback at all.
        if (bundle.getString("code") != null) {
            token = null;
        } else {
            String accessToken = bundle.getString("access_token");
            String expiresIn = bundle.getString("expires_in");
            token = new Oauth2AccessToken(accessToken, expiresIn);
        }

        return token;
    }

    public void handleError(Throwable throwable) {
        if (this.listener != null) {
            this.listener.onFailure(throwable, false);
        }

    }

    @Override
    public void onCancel() {
        LogUtils.info("取消 sina sso 登录");
        if (this.listener != null) {
            // Cancel is reported with an empty exception and the cancel flag set, so
            // SsoLoginListener shows no toast.
            this.listener.onFailure(new Exception(), true);
        }

    }

    @Override
    public void onComplete(Bundle bundle) {
        if (bundle != null) {
            this.host.accessToken = this.parseToken(bundle);
            // If any check fails, the flow stops silently: the listener gets no progress, success
            // or failure.
            if (this.host.accessToken != null && this.host.activityRef != null && this.host.activityRef.get() != null && !this.host.activityRef.get().isFinishing() && this.host.accessToken.isSessionValid()) {
                this.listener.onProgress("正在带您登录...");
                (new WeiboUidRequest(this.host.activityRef.get(), "YOUR_WEIBO_APP_KEY", this.host.accessToken)).requestUid(new SinaUserInfoListener(this.host, this.listener));
            }
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
        this.handleError(e);
    }
}
