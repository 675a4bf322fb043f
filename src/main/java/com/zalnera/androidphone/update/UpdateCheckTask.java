/*
 * Runs the update check off the UI thread. doInBackground deletes cached apk files and requests
 * the update list for the activity passed to execute. onPostExecute then hands the list, possibly
 * null, to the callback on the UI thread. Cancellation is forwarded to the callback's onCancelled.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 升级异步任务
 *
 */

public class UpdateCheckTask extends AsyncTask<Activity, Integer, ArrayList<UpdateInfo>> {

    UpdateCheckCallback callback;

    public UpdateCheckTask(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    protected ArrayList<UpdateInfo> loadUpdateList(Activity... params) {
        // 清空缓存
        UpdateManager.clearApkCache();
        // Only the first activity argument is used; calling execute with no argument throws here.
        return UpdateManager.requestUpdateInfo(params[0]);
    }

    protected void notifyResult(ArrayList<UpdateInfo> result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Calls the base onProgressUpdate directly, because calling the overridden onProgressUpdate
     * would loop back into this method.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected ArrayList<UpdateInfo> doInBackground(Activity... params) {
        return loadUpdateList(params);
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<UpdateInfo> result) {
        notifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

}
