/*
 * Checks in the background whether a username exists and reports the answer on the UI thread.
 * doInBackground asks DataService with the first parameter, and onPostExecute turns the
 * ErrorResult into a boolean for the callback.
 */
package com.zalnera.androidphone.ui.login;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ErrorResult;

class UsernameCheckTask2 extends AsyncTask<String, Integer, ErrorResult> {
    final BoundPhoneActivity activity;
    final UsernameCheckCallback callback;

    UsernameCheckTask2(BoundPhoneActivity activity, UsernameCheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected ErrorResult doInBackground(String... params) {
        return checkUsername(params);
    }

    @Override
    protected void onPostExecute(ErrorResult result) {
        notifyResult(result);
    }

    protected ErrorResult checkUsername(String... params) {
        DataService ds = DataService.get(activity);
        // Only params[0] is used, so execute must be given at least one string.
        return ds.getUsernameExistResult(params[0]);
    }

    protected void notifyResult(ErrorResult result) {
        // A null result or error code "0" reports that the name does not exist; any other code
        // reports that it does.
        callback.onResult(result == null || "0".equals(result.getErrorCode()) ? false : true);
    }
}
