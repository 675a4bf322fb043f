/*
 * Asks the Weibo API for the uid tied to the stored access token with a GET request. The base
 * class appends the token, and the listener gets the response asynchronously.
 */
package com.zalnera.androidphone.ui.login.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboUidRequest extends WeiboBaseRequest{


    public WeiboUidRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void requestUid(RequestListener listener){
        super.executeRequest("https://api.weibo.com/2/account/get_uid.json", new WeiboParameters(appKey), "GET", listener);
    }
}
