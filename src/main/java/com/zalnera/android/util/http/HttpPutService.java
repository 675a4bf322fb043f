/*
 * Each put call builds the address from the same hooks as a GET, opens a connection, sends PUT
 * with an empty body and reads the answer text. Success or failure reaches the listener through
 * the inherited deliver.
 */
package com.zalnera.android.util.http;

import android.content.Context;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.HttpResultListener;
import com.zalnera.android.util.Resources;
import com.zalnera.android.util.ThreadPool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A PUT of one REST resource, built like HttpGetService's GET; the body is empty and
 * getContentLength gives its declared length. The listener hears an HttpGetString of the answer.
 */
public abstract class HttpPutService extends HttpGetService<HttpGetString> {

    public HttpPutService(Context context) {
        super(context);
    }

    protected String getContentLength() {
        return "0";
    }

    public void put(final HttpResultListener listener) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Object result;
                HttpURLConnection conn = null;
                try {
                    String query = HttpParameters.toQuery(genParams(), isEncode());
                    String url = adjustBaseUrl(getBaseUrl());
                    if (query.length() > 0) {
                        url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
                    }
                    conn = HttpUtils.openConnection(new URL(url), false, genHeaderParams(), 0, null);
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    // The length is parsed from text, so a non-number fails with
                    // NumberFormatException through onFail; nothing is written before the stream
                    // closes, so only "0" matches the empty body.
                    conn.setFixedLengthStreamingMode(Integer.parseInt(getContentLength()));
                    conn.getOutputStream().close();
                    int status = conn.getResponseCode();
                    // A status outside 2xx becomes a failure, and the answer body is read only on
                    // success.
                    if (status < 200 || status >= 300) {
                        throw new IOException("http " + status);
                    }
                    result = new HttpGetString().getRespModel(Resources.toString(conn.getInputStream()));
                } catch (Exception e) {
                    result = e;
                } finally {
                    if (conn != null) {
                        // Runs on success and on failure alike, releasing the connection before
                        // the result is posted.
                        conn.disconnect();
                    }
                }
                deliver(listener, result);
            }
        });
    }
}
