/*
 * Sends a DataMiningEvent as a GET to a fixed report address; nothing is sent for a null event or
 * while DataCommon.IS_ENABLE_NET_WARNING is true.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * 发送在线数据挖掘事件
 */
public class OnlineReporter {
    static final String URL = "http://plt.data.example/frontendrec/1.html";

    public void report(DataMiningEvent event) {
        if (event == null || DataCommon.IS_ENABLE_NET_WARNING) {
            return;
        }
        try {
            HttpUtils.httpGet(URL, event.toQuery());
        } catch (Exception e) {
            // Exceptions are only logged and never passed to the caller.
            LogUtils.error(e + "");
        }
    }
}
