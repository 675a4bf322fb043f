/*
 * Passes the WeChat server login result to the listener, but only while the static activity in
 * WeixinLoginHelper is still alive. After reporting, it clears that static state.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.ui.login.ResultCallback;

final class WeixinLoginCallback implements ResultCallback {
    final ThirdPartyLoginListener listener;

    WeixinLoginCallback(ThirdPartyLoginListener listener) {
        this.listener = listener;
    }

    public void handleResult(boolean success, String message, MediaInfo3 model) {
        // If the activity is gone or finishing, the result is dropped and the static state is left
        // as it is.
        if (WeixinLoginHelper.activity != null && !WeixinLoginHelper.activity.isFinishing() && this.listener != null) {
            if (success && model != null) {
                this.listener.onSuccess(model);
            } else {
                this.listener.onFailure(new Exception("" + message), false);
            }

            WeixinLoginHelper.clearState();
        }
    }

    @Override
    public void onResult(boolean success, String message, Object result) {
        this.handleResult(success, message, (MediaInfo3) result);
    }
}
