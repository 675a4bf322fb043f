// Stand-in for the Weibo SDK's SsoHandler (single sign-on through the Weibo app), with a Weibo app
// behind it whose user agrees: a sign-in hands back an access token of the user named by the system
// property sns.user (or one made for the run), with that user's uid.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** The Weibo user on this phone, and its uid. */
    public static final String USER = System.getProperty("sns.user", "user" + ProcessHandle.current().pid());
    public static final long UID = USER.hashCode() & 0x7fffffffL;

    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /** The token the user's consent gives the app of that key. */
    public static String token(String appKey) {
        return Integer.toHexString((appKey + UID).hashCode());
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener != null) {
            // The Weibo app is not opened; the listener completes before authorize returns.
            Bundle values = new Bundle();
            values.putString("access_token", token(authInfo.getAppKey()));
            values.putString("expires_in", "157679999");
            values.putString("uid", String.valueOf(UID));
            listener.onComplete(values);
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null && resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        }
    }
}
