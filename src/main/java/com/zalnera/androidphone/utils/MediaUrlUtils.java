/*
 * Builds loopback URLs on the port MediaSDK reports for http, for playing segmented video and
 * reading play info. sendCloseAsync sends a close request with the stop position on its own
 * thread.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.sdk.MediaSDK;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 本机 P2P 播放引擎的地址。引擎在本机的 http 端口上提供分段视频和播放信息。
 */
public class MediaUrlUtils {

    static String engineBase() {
        // The port is read on every call, so URLs follow the engine's current port.
        return "http://127.0.0.1:" + MediaSDK.getPort("http");
    }

    /** 分段视频经引擎播放的地址 */
    public static String buildRecordUrl(String rid, String type) {
        return engineBase() + "/record.m3u8?type=" + type + "&playlink=" + rid;
    }

    /** 查询引擎播放信息（如下载速度）的地址前缀 */
    public static String getPlayInfoUrl() {
        return engineBase() + "/playinfo?playlink=";
    }

    /** 告诉引擎停止播放，position 为停下时的位置；引擎没开时不发 */
    public static void sendCloseAsync(String position) {
        // A negative port means no engine, so neither a thread nor a request is made.
        if (MediaSDK.getPort("http") < 0) {
            return;
        }
        final String url = engineBase() + "/close?position=" + position;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(3000);
                    // getResponseCode is what sends the request and waits for the answer; the
                    // status is ignored. Connecting waits up to 3 seconds.
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception e) {
                    LogUtils.error("send close error " + e);
                }
            }
        }).start();
    }
}
