/*
 * Sends detail-page analytics events through AccountManager, each under a fixed event name;
 * trackPlayEvent also logs the event text.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;

public class DetailTracker {
    public static void openCacheList(Context context) {
        // Uses sendEventNoWarning with no extra value, unlike the other two methods.
        AccountManager.sendEventNoWarning(context, "detail_button_cachelist");// 详情页点击按钮行为
    }

    public static void trackSmsSend(Context mContext, String cid) {
        AccountManager.sendEvent(mContext, "sms_send", cid);//短信
    }

    public static void trackPlayEvent(Context context, String event) {
        AccountManager.sendEvent(context, "detail_player_event", event);
        LogUtils.info("detail/play event : " + event);
    }
}
