/*
 * Handles the QQ profile request made after authorization. A completed response gives the nickname
 * and small avatar URL, which go with the openid to the host's doLogin. Every failure type goes
 * through notifyFailure. It posts the error to the UI thread and logs the QQ session out.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import com.zalnera.android.util.LogUtils;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IRequestListener {
    final QqLogin host;
    ThirdPartyLoginListener listener;
    private String openId;

    public QqUserInfoListener(QqLogin host, String openId, ThirdPartyLoginListener listener) {
        this.host = host;
        // The fields are first reset to defaults and then overwritten, so they always end up
        // holding the constructor arguments.
        this.listener = null;
        this.openId = "";
        this.openId = openId;
        this.listener = listener;
    }

    public void notifyFailure(Throwable error) {
        // If the activity is gone or there is no listener, the failure is dropped and the session
        // is not logged out.
        if (this.host.activityRef.get() != null && this.listener != null) {
            // The listener is called on the UI thread through QqErrorNotifier, while logout runs
            // at once on the calling thread.
            this.host.activityRef.get().runOnUiThread(new QqErrorNotifier(this, error));
            host.logout();
        }

    }

    @Override
    public void onComplete(JSONObject response) {
        // optString returns an empty string for a missing key, so absent profile fields reach
        // doLogin as empty strings, not null.
        String avatarUrl = response.optString("figureurl_qq_1");
        String nickname = response.optString("nickname");
        LogUtils.info("Sam : QQ get user info complete!" + response.toString());
        this.host.doLogin(this.openId, nickname, avatarUrl, this.listener);
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onIOException(IOException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onJSONException(JSONException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        this.notifyFailure(e);
    }

    @Override
    public void onUnknowException(Exception e) {
        this.notifyFailure(e);
    }
}
