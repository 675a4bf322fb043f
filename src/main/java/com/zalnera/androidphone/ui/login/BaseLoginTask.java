/*
 * Shared base for the login tasks: it holds a weak reference to the context, a parameter bundle
 * preloaded with client-identifying fields, the callback, and the message and result that a
 * subclass fills in during background work. The raw AsyncTask's background step must return a
 * Boolean, because onPostExecute casts it and hands it to notifyResult, which passes success,
 * message and result to the callback unless the task was cancelled.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.PackageUtils;

import java.lang.ref.WeakReference;

public abstract class BaseLoginTask<T> extends AsyncTask {

    /**
     * Weak so a running task does not keep a closed screen alive; get() may return null by the
     * time the work finishes.
     */
    protected WeakReference<Context> contextRef = null;
    protected Bundle params = new Bundle();
    protected ResultCallback<T> callback = null;
    protected String message = "";
    protected boolean cancelled = false;
    protected T result = null;

    /**
     * With a null context only the three fixed keys are set.
     */
    protected static Bundle buildCommonParams(Context context) {
        Bundle params = new Bundle();
        params.putString("from", "aph");
        params.putString("format", "json");
        params.putString("appplt", "aph");
        if (context != null) {
            params.putString("version", PackageUtils.getVersionName(context));
            params.putString("appid", context.getPackageName() + "");
            params.putString("appver", PackageUtils.getVersionName(context));
            params.putString("deviceid", DataCommon.getDeviceId(context));
        }
        return params;
    }

    public BaseLoginTask(Context context, ResultCallback<T> callback) {
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
        // Subclass constructors run after this and may overwrite keys, such as deviceid.
        params.putAll(BaseLoginTask.buildCommonParams(context));
    }

    protected void notifyResult(Boolean result) {
        super.onPostExecute(result);

        if (!cancelled && callback != null) {
            callback.onResult(result, message, this.result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancelled = true;
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Boolean) result);
    }
}
