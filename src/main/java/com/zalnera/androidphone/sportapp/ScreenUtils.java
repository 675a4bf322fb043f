/*
 * Static helpers for screen width and channel-id checks, plus public mutable settings for a
 * separate sports app.
 */
package com.zalnera.androidphone.sportapp;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

public abstract class ScreenUtils {
    public static final int getScreenWidth(Activity activity){
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 是否体育频道
     */
    public static boolean isSportChannelId(int channelId) {
            return (channelId == 211231 || channelId == 211241 || channelId == 211240);
    }

    public static boolean isSportChannel(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return false;
        }
        // A string that does not parse becomes -1, which matches no sports channel, so the result
        // is false.
        return isSportChannelId(ParseUtil.parseInt(channelId,-1));
    }

    /**
     * 是否特殊频道ID
     */
    public static boolean isSpecialChannelId(int channelId){
        return (channelId == 1 || channelId == 2 || channelId == 3 || channelId==4 || channelId==75099 || channelId==210784);
    }

    public static boolean isSpecialChannel(String channelId) {
        // Only one id counts as special here, a different set from isSpecialChannelId.
        return (!TextUtils.isEmpty(channelId) && ParseUtil.parseInt(channelId,-1) == 211297);
    }

    /**
     * Public non-final statics, so any code can change these values at runtime.
     */
    public static String sportPackageName = "com.zalnera.androidphone.sport";
    public static String downloadUrl = "http://download.media.example/android/sports_app.apk";
    public static String channelCode = "pptvtop1";
    public static String channelId = "63629";
}
