// Stand-in for the Weibo SDK's Oauth2AccessToken: a token and its expiry time.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";
    private long expiresTime = 0;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        try {
            if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
                this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            }
        } catch (NumberFormatException e) {
            this.expiresTime = 0;
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }
}
