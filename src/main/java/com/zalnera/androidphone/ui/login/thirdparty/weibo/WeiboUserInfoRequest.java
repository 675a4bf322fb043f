/*
 * Weibo user-profile request built on WeiboBaseRequest. It wraps the uid in parameters tied to the
 * app key and passes them to the inherited executeRequest with the GET method.
 */
package com.zalnera.androidphone.ui.login.thirdparty.weibo;

import android.content.Context;

import com.zalnera.androidphone.ui.login.weibo.WeiboBaseRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboUserInfoRequest extends WeiboBaseRequest {

    public WeiboUserInfoRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /**
     * Asks with a GET for the profile (id, name, avatar) of the given uid; the result arrives on
     * the listener.
     */
    public void requestUserInfo(long uid, RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(this.appKey);
        // The uid is sent as its decimal string; for example, 12345 becomes "12345".
        parameters.put("uid", String.valueOf(uid));
        super.executeRequest("https://api.weibo.com/2/users/show.json", parameters, "GET", listener);
    }
}
