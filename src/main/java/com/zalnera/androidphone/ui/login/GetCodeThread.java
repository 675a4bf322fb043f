/*
 * Sends the verification code request on a worker thread and posts one message with code 3 to the
 * activity's handler. The message carries the getcode_ok text on success, the decoded server
 * message on a failure that includes one, and the getcode_err text otherwise.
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

class GetCodeThread extends Thread {

    final BoundPhoneCodeCallback callback;
    final CodeRequest request;

    GetCodeThread(BoundPhoneCodeCallback callback, CodeRequest codeRequest) {
        this.callback = callback;
        this.request = codeRequest;
    }

    public void run() {
        ApiResult result = null;
        // The error text is the default, so a null result or an exception still posts a message.
        String msg = callback.listener.activity.getString(R.string.getcode_err);
        try {
            result = new CodeRequestTask(request).fetch();
            if (result != null) {
                if ("0".equals(result.errorCode)) {
                    msg = callback.listener.activity.getString(R.string.getcode_ok);
                    // Only a successful send is reported to DetailTracker, tagged "bound".
                    DetailTracker.trackSmsSend(callback.listener.activity,"bound");
                } else if (!TextUtils.isEmpty(result.message)) {
                    // The server's message replaces the default only when it is present, and it is
                    // URL-decoded as UTF-8 first.
                    msg = URLDecoder.decode(result.message, "UTF-8");
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        callback.listener.activity.handler.sendMessage(callback.listener.activity.handler.obtainMessage(3, msg));
    }

}
