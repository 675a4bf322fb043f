/*
 * Thread that issues one GET to a fixed URL and discards the response; callers must start it.
 */
package com.zalnera.android.data;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * 后台请求一个地址（统计用，不关心应答）
 */
public class UrlFetchThread extends Thread {
    private final String url;

    public UrlFetchThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Failures are only logged, so the thread never ends with an uncaught exception.
            HttpUtils.httpGet(url, null);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
