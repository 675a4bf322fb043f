/*
 * Logs page resume, pause and events through LogUtils instead of sending them elsewhere. Each call
 * writes one info line naming either the context's class or the event with its data, and
 * buildUdata builds that data string.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

/**
 * 手机号支付页的统计：页面进出和事件，记入日志。
 */
public class StatisticsHelper {

    public static void initAgent(Context context) {
        LogUtils.info("statistics init " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        LogUtils.info("statistics resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LogUtils.info("statistics pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event, String udata) {
        LogUtils.info("statistics event " + event + " " + udata);
    }

    /** 事件附带的数据：手机号和随机码 */
    public static String buildUdata(Context context, String phone, int randomCode) {
        // Example: phone "123" and randomCode 7 give "phone=123&code=7".
        return "phone=" + phone + "&code=" + randomCode;
    }
}
