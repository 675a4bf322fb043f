/*
 * Revokes the stored Weibo OAuth token by POSTing to the revoke endpoint through the base class,
 * which adds the access token to parameters built from the app key.
 */
package com.zalnera.androidphone.ui.login.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboRevokeRequest extends WeiboBaseRequest {

    public WeiboRevokeRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void revokeToken(RequestListener listener) {
        super.executeRequest("https://api.weibo.com/oauth2/revokeoauth2", new WeiboParameters(this.appKey), "POST", listener);
    }

}
