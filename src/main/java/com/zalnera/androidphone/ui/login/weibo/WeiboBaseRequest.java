/*
 * Shared base for Weibo API calls. Subclasses pass a URL, an HTTP method and parameters to
 * executeRequest. It checks the inputs, adds the stored access token and hands the call to the
 * SDK's asynchronous runner. The context, app key and token are fixed at construction and reused
 * by every request.
 */
package com.zalnera.androidphone.ui.login.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 新浪微博请求类
 */
public abstract class WeiboBaseRequest {

    private static final String TAG = WeiboBaseRequest.class.getName();

    protected String         appKey;
    protected Oauth2AccessToken  accessToken;
    protected Context        context;

    public WeiboBaseRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * If the token, URL, method, parameters or listener is missing, it logs and returns at once,
     * so the listener is not called and no request is sent.
     */
    protected void executeRequest(String url, WeiboParameters parameters, String method, RequestListener listener) {

        if (this.accessToken == null || TextUtils.isEmpty(url) || parameters == null || TextUtils.isEmpty(method) || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        // The token is written into the caller's parameters object, so every subclass request
        // carries it without adding it itself.
        parameters.put("access_token", this.accessToken.getToken());
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(this.context);
        weiboRunner.requestAsync( url, parameters, method, listener);
    }
}
