// Stand-in for the Weibo SDK's AsyncWeiboRunner. The Weibo open API is not reachable here, so every
// request ends in a WeiboException on the listener.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo is not available: " + url));
        }
    }
}
