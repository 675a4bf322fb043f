/*
 * Singleton that stores the VIP ordering values fromVid and aid through PreferencesUtils, passing
 * each key string as both of the first two arguments. The ordering tasks read these values: getCid
 * turns the stored fromVid into the cid string, and getAid returns the aid. The clear methods
 * reset fromVid to 0 and aid to the empty string, after which both getters return empty strings.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

public class VipPreferenceHelper {

    private static VipPreferenceHelper instance;

    private final String fromVidKey = "fromvid";

    private static Object lock = new Object();

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two callers
     * that both passed the first check from each building one.
     */
    public static VipPreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VipPreferenceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取fromVid，默认为0
     */
    public long getFromVid(Context context) {
        return PreferencesUtils.getPreference(context, fromVidKey, fromVidKey, 0L);
    }

    /**
     * 设置fromVid
     */
    public void setFromVid(Context context, long fromVid) {
        PreferencesUtils.setPreferences(context, fromVidKey, fromVidKey, fromVid);
    }

    /**
     * 设置aid
     */
    public void setAid(Context context, String aid) {
        PreferencesUtils.setPreferences(context, "aid", "aid", aid);
    }

    /**
     * 设置fromVid为0
     */
    public void clearFromVid(Context context) {
        PreferencesUtils.setPreferences(context, fromVidKey, fromVidKey, 0L);
    }

    /**
     * 获取下单用的cid，使用fromVid作为cid
     */
    public String getCid(Context context) {
        long fromVid = VipPreferenceHelper.getInstance().getFromVid(context);
        // A stored fromVid of 0, which is also the default, yields an empty cid; a stored 123
        // yields "123".
        return fromVid != 0 ? ("" + fromVid) : "";
    }

    /**
     * 获取下单用的aid
     */
    public String getAid(Context context) {
        return PreferencesUtils.getPreference(context, "aid", "aid", "");
    }

    /**
     * 清除aid
     */
    public void clearAid(Context context) {
        PreferencesUtils.setPreferences(context, "aid", "aid", "");
    }

}
