package com.zalnera.androidphone.ui.login.thirdparty;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.ui.login.ResultCallback;

/**
 * Turns the server login task's result into calls on a ThirdPartyLoginListener. It logs the
 * platform session out first, and it reports success only when a model came back.
 */
class ThirdPartyLoginCallback implements ResultCallback {
    final ThirdPartyLogin host;
    final ThirdPartyLoginListener listener;

    ThirdPartyLoginCallback(ThirdPartyLogin host, ThirdPartyLoginListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void handleResult(boolean success, String message, MediaInfo3 model) {
        // Logout runs on every result, whether it is a success or a failure.
        this.host.logout();
        if (success && model != null) {
            this.listener.onSuccess(model);
        } else {
            // A reported success with a null model is passed on as a failure carrying the task's
            // message.
            this.listener.onFailure(new Exception(message), false);
        }

    }

    @Override
    public void onResult(boolean success, String message, Object result) {
        this.handleResult(success, message, (MediaInfo3) result);
    }
}
