/*
 * Receives the login task's outcome: the progress indicator is always hidden first, then a success
 * marks the flag, starts background services, loads DanmuFilter's block list asynchronously and
 * finishes with code 0, while anything else shows a retry dialog.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.danmu.DanmuFilter;

class LoginResultCallback implements ResultCallback<MediaInfo3> {

    final LoginActivity activity;

    LoginResultCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean success, final String message, final MediaInfo3 result) {
        activity.showProgress(false, "");
        // A true flag with a null result still counts as failure.
        if (success && result != null) {
            AccountPreferences.setMVipGot(activity, true);
            activity.startBackgroundServices();
            DanmuFilter.getInstance(activity).loadBlockAsync();
            activity.finishWithResult(0, message, result);
        } else {
            activity.showRetryDialog(message);
        }
    }
}
