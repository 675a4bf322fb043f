/*
 * Passes third-party login results on to the login activity. Progress messages show the progress
 * indicator. Success fills the form, starts background services and finishes the activity with the
 * returned model. Failure hides progress and shows a toast, unless the user cancelled.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.login.thirdparty.ThirdPartyLoginListener;

class SsoLoginListener implements ThirdPartyLoginListener {
    final LoginActivity activity;

    SsoLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MediaInfo3 model) {
        this.activity.showProgress(false, "");
        // A null model only hides the progress indicator; the activity stays open and no message
        // is shown.
        if (model != null) {
            this.activity.usernameField.setText(model.channelName);
            // The password field gets fixed placeholder text, because the model carries no
            // password.
            this.activity.passwordField.setText("xxxxxxxx");
            this.activity.startBackgroundServices();
            LogUtils.info("login success with sso ->");
            this.activity.finishWithResult(0, model.coverUrl, model);
        }

    }

    @Override
    public void onProgress(String message) {
        this.activity.showProgress(true, message);
    }

    @Override
    public void onFailure(Throwable throwable, boolean isCancle) {
        this.activity.showProgress(false, "");
        // Cancellation is silent; only real failures reach the user, as a long toast with the
        // exception message.
        if (!isCancle) {
            ToastUtil.showLongMsg(this.activity.getApplicationContext(), throwable.getMessage());
        }

    }
}
