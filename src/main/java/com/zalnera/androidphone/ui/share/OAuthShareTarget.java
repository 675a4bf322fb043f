package com.zalnera.androidphone.ui.share;

/**
 * Base for channels that log in through an OAuth web flow. It reports share type 2 and reads the
 * stored access and refresh tokens from the channel's preferences, returning null when none has
 * been saved.
 */
public abstract class OAuthShareTarget extends ShareChannel {

    @Override
    public int getShareType(){
        return 2;
    }

    public abstract String getAuthUrl();

    public abstract String getCode(String url);

    public abstract boolean handleAuthCallback(String code);

    public abstract int refreshToken();

    public String getRefreshToken(){
        return prefs.getString("refresh_token", null);
    }

    public String getAccessToken(){
        return prefs.getString("access_token", null);
    }
}
