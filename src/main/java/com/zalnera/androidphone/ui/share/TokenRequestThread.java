/*
 * Exchanges an OAuth authorization code for tokens off the UI thread through the static
 * oauthTarget's handleAuthCallback, wrapping the call in the activity's showLoading and
 * hideLoading. It then posts an OAuthFinishRunnable with the outcome to the UI thread. The
 * activity is held weakly; if it is gone, the failure is caught and logged and no finish step
 * runs.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;

class TokenRequestThread extends Thread {
    WeakReference<OAuth20Activity> activityRef;
    private String code;

    TokenRequestThread(OAuth20Activity activity, String code){
        this.activityRef = new WeakReference<>(activity);
        this.code = code;
    }

    @Override
    public void run() {
        try {
            activityRef.get().showLoading();
            boolean success = OAuth20Activity.oauthTarget.handleAuthCallback(code);
            activityRef.get().hideLoading();
            activityRef.get().runOnUiThread(new OAuthFinishRunnable(this, success));
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
