/*
 * Runs each GET as a task on ThreadPool. Once HttpUtils.httpGet returns, it posts the outcome to a
 * Handler bound to the main looper, so listener callbacks always run on the UI thread. Calls are
 * independent; the instance holds only the handler.
 */
package com.zalnera.android.util;

import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.http.HttpParameters;

import java.io.IOException;
import java.util.Map;

/**
 * GETs an address with query parameters on the thread pool and hands the body (a String) or the
 * failure to the listener on the main thread.
 */
public class HttpGeter {

    public interface HttpGetListener {
        void onSuccess(Object result);

        void onFail(Throwable e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void get(final String url, final Map<String, String> params, final HttpGetListener listener) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String query = HttpParameters.toQuery(params, true);
                final BaseLocalModel model = HttpUtils.httpGet(url, query);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the request is still sent, and its result is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        // Success needs a code from 200 to 299 and non-null data, so a 204 without
                        // a body, or a 304, goes to onFail.
                        if (model.getErrorCode() >= 200 && model.getErrorCode() < 300 && model.getData() != null) {
                            listener.onSuccess(model.getData());
                        } else {
                            listener.onFail(new IOException("http " + model.getErrorCode() + " " + model.getMessage()));
                        }
                    }
                });
            }
        });
    }
}
