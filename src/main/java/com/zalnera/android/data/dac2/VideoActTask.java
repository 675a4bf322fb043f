/*
 * Sends one video action report by issuing an HTTP GET to a prebuilt URL, meant to be run on a
 * background thread.
 */
package com.zalnera.android.data.dac2;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * 发送视频行为（收藏、分享等）到社交服务
 */
class VideoActTask implements Runnable {
    final VideoActReporter reporter;
    final StringBuffer url;

    VideoActTask(VideoActReporter reporter, StringBuffer url) {
        this.reporter = reporter;
        this.url = url;
    }

    /**
     * Any exception from the request is logged and swallowed, so a failed report never propagates
     * to the thread that runs the task.
     */
    @Override
    public void run() {
        try {
            HttpUtils.httpGet(url.toString(), null);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
