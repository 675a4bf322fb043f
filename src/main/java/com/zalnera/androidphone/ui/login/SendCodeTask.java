/*
 * Requests an SMS verification code for the given phone, then posts one code-257 message to
 * RegisterActivity's handler carrying text for the user.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.CodeRequest;
import com.zalnera.android.data.account2.CodeRequestTask;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;

import java.net.URLDecoder;

class SendCodeTask implements Runnable {

    final RegisterActivity activity;
    final String phone;

    SendCodeTask(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        CodeRequest request = new CodeRequest(activity, phone);
        request.type = "pptvzc";
        // Starts as the generic error text and is replaced only by the success text or a non-empty
        // server message.
        String msg = activity.getString(R.string.getcode_err);
        try {
            ApiResult result = new CodeRequestTask(request).execute();
            if (result != null) {
                if ("0".equals(result.errorCode)) {
                    msg = activity.getString(R.string.getcode_ok);
                    // A tracking event is recorded only on success.
                    DetailTracker.trackSmsSend(activity, "bound");
                } else if (!TextUtils.isEmpty(result.message)) {
                    // Server messages are URL-encoded; a decoding failure is logged and the
                    // earlier text is kept.
                    msg = URLDecoder.decode(result.message, "UTF-8");
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        // Sent after the try block, so a thrown request still produces a message with the error
        // text.
        activity.handler.sendMessage(activity.handler.obtainMessage(257, msg));
    }
}
