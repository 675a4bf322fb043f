/*
 * Opens an HTTP connection to the url on its own thread and reads the response code. The request
 * is skipped if the view is not playing when the thread runs. Any failure is swallowed, and a
 * connection that was opened is disconnected.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

class UrlPreloadThread extends Thread {
    final ChannelVideoView view;
    final String url;

    UrlPreloadThread(ChannelVideoView _view, String _url) {
        view = _view;
        url = _url;
    }

    public void run() {
        super.run();
        if (!view.playing) {
            return;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            LogUtils.error("~~~ok preload begin ");
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Reading the response code is what sends the request.
            LogUtils.error("~~~ok preload end->" + httpURLConnection.getResponseCode());
        } catch (Exception e) {
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception ex) {
                }
            }
        }
    }

}
