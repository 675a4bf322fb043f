/*
 * Runs on the UI thread after a token exchange. On success it marks the login screen RESULT_OK;
 * otherwise it shows a login-failure toast. In both cases it then finishes that screen.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class OAuthFinishRunnable implements Runnable {
    final TokenRequestThread loginThread;
    final boolean success;

    OAuthFinishRunnable(TokenRequestThread loginThread, boolean success){
        this.loginThread = loginThread;
        this.success = success;
    }

    @Override
    public void run() {
        // activityRef is weak; if the activity has been collected, get() returns null, and the
        // resulting exception is caught and logged so nothing else happens.
        try {
            if (success) {
                loginThread.activityRef.get().setResult(Activity.RESULT_OK);
            } else {
                Toast.makeText(loginThread.activityRef.get(), R.string.share_login_fail, Toast.LENGTH_SHORT).show();
            }
            loginThread.activityRef.get().finish();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
