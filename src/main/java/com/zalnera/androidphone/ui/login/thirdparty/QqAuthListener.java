/*
 * Receives the QQ authorization result. Cancel and error are both reported to the login listener
 * as failures, with cancel flagged. On completion, if the QQ session is ready, it requests the
 * user's simple profile. The reply goes to QqUserInfoListener together with the openid from the
 * authorization response.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
    final QqLogin host;
    private ThirdPartyLoginListener listener = null;

    public QqAuthListener(QqLogin host, ThirdPartyLoginListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        LogUtils.debug("取消使用QQ登录");
        this.listener.onFailure(new Exception("取消使用QQ登录"), true);
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        LogUtils.info("QQ SSO Login complete!");
        // If the session is not ready, nothing more is reported, and the listener never hears a
        // result for this login.
        if (this.host.tencent.isReady()) {
            this.listener.onProgress("正在带您登录...");
            Bundle params = new Bundle();
            params.putString("access_token", this.host.tencent.getAccessToken());
            params.putString("oauth_consumer_key", this.host.tencent.getAppId());
            params.putString("openid", this.host.tencent.getOpenId());
            // The openid handed on comes from the authorization JSON, while the request parameters
            // use the openid stored in the SDK instance.
            this.host.tencent.requestAsync("user/get_simple_userinfo", params, "GET", new QqUserInfoListener(this.host, json.optString("openid"), this.listener), null);
        }

    }

    @Override
    public void onError(UiError error) {
        LogUtils.debug(error.toString());
        this.listener.onFailure(new Exception("使用 QQ 登录失败"), false);
    }
}
