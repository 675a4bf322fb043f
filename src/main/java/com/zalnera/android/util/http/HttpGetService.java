/*
 * Each get call runs the subclass hooks on a pool thread in a fixed order. It turns the response
 * into a model, or into an exception, held in one result slot, and hands that slot to deliver for
 * the main-thread callback.
 */
package com.zalnera.android.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.HttpRespModel;
import com.zalnera.android.util.HttpResultListener;
import com.zalnera.android.util.ThreadPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A GET of one REST resource: subclasses name the address (getBaseUrl, adjustBaseUrl), the query
 * (genParams) and the headers (genHeaderParams). get() runs on the thread pool; the listener hears
 * the parsed model or the failure on the main thread.
 */
public abstract class HttpGetService<T extends HttpRespModel> {

    protected final Context context;
    /**
     * Bound to the main looper at construction, so an instance may be built on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpGetService(Context context) {
        this.context = context;
    }

    protected abstract String getBaseUrl();

    protected String adjustBaseUrl(String baseUrl) {
        return baseUrl;
    }

    protected Map<String, String> genParams() {
        return new HashMap<String, String>();
    }

    protected Map<String, String> genHeaderParams() {
        return null;
    }

    protected boolean isEncode() {
        return true;
    }

    /**
     * A 2xx answer becomes a new modelClass filled by getRespModel; a model of null, another
     * status or a failure to connect goes to onFail.
     */
    public void get(final Class<T> modelClass, final HttpResultListener listener) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // The hooks run on the pool thread, so overrides must not touch views; each
                    // call rebuilds the URL, query and headers afresh.
                    BaseLocalModel model = HttpUtils.httpGet(adjustBaseUrl(getBaseUrl()),
                            HttpParameters.toQuery(genParams(), isEncode()), genHeaderParams());
                    // The error code is read as an HTTP status: 200 to 299 passes, and even a 2xx
                    // answer without data fails.
                    if (model.getErrorCode() < 200 || model.getErrorCode() >= 300 || model.getData() == null) {
                        throw new IOException("http " + model.getErrorCode() + " " + model.getMessage());
                    }
                    // newInstance needs modelClass to have an accessible no-argument constructor;
                    // a missing one throws into the same catch.
                    result = modelClass.newInstance().getRespModel(model.getData());
                    if (result == null) {
                        throw new IOException("unparsable answer");
                    }
                } catch (Exception e) {
                    // Every failure becomes the result object, and deliver tells it apart because
                    // it is a Throwable.
                    result = e;
                }
                deliver(listener, result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    void deliver(final HttpResultListener listener, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result instanceof Throwable) {
                    listener.onFail((Throwable) result);
                } else {
                    listener.onSuccess(result);
                }
            }
        });
    }
}
