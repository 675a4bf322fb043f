/*
 * Routes image connections through a proxy host chosen per request. The listener is asked each
 * time whether Unicom applies and which host to use, and the normal connection is used whenever
 * either answer or the URL's host is empty.
 */
package com.zalnera.androidphone;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The image downloader with the Unicom proxy: while the listener reports Unicom, image requests go
 * to its host and carry the original host in the Host header. Otherwise it is BaseImageDownloader.
 */
public class UnicomImageDownloader extends BaseImageDownloader {

    public interface UnicomListener {
        String getHost();

        boolean isUnicom();
    }

    private final UnicomListener listener;

    public UnicomImageDownloader(Context context, UnicomListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        if (listener != null && listener.isUnicom() && !TextUtils.isEmpty(listener.getHost())) {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host)) {
                HttpURLConnection conn = super.createConnection(url.replaceFirst(host, listener.getHost()), extra);
                conn.setRequestProperty("Host", host);
                return conn;
            }
        }
        return super.createConnection(url, extra);
    }
}
