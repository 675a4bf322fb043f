/*
 * Builds and sends the phone bind request on a worker thread. It fills PhoneBindParams from the
 * phone, code and password fields and from stored account data, then posts the outcome to the
 * activity's handler. Message 2 means success and message 1 means failure. Before the request, it
 * records the phone number and, when needed, the new password on the activity so that
 * BoundPhoneHandler can save them once the bind succeeds.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.PhoneBindParams;
import com.zalnera.android.data.account2.PhoneBindRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

class BoundPhoneBindThread extends Thread {
    final BoundPhoneSubmitListener listener;

    BoundPhoneBindThread(BoundPhoneSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PhoneBindParams request = new PhoneBindParams(listener.activity.getApplicationContext());
        // Phone and code are trimmed, so surrounding spaces typed by the user are not sent.
        request.phone = listener.activity.phoneField.getText().toString().trim();
        request.token = AccountPreferences.getLoginToken(listener.activity.getApplicationContext());
        request.checkCode = listener.activity.codeField.getText().toString().trim();
        // For third-party or IMEI logins the user types a password here, and that flag chooses
        // where the password comes from.
        request.isPasswordSet = AccountPreferences.isThirdPartOrImeiLogin(listener.activity.getApplicationContext());
        if(request.isPasswordSet){
            request.password = listener.activity.passwordField.getText().toString();
            // Kept in lastInput so BoundPhoneHandler can store it as the account password after a
            // successful bind.
            listener.activity.lastInput = request.password;
        } else {
            // Other accounts send the password already kept in AccountPreferences.
            request.password = AccountPreferences.getPassword(listener.activity.getApplicationContext());
        }
        request.username = AccountPreferences.getUsername(listener.activity.getApplicationContext());
        listener.activity.phoneNumber = request.phone;
        ApiResult result = null;
        try {
            PhoneBindRequest smsBindRequest = new PhoneBindRequest(request);
            result = smsBindRequest.fetch();
            if (result != null) {
                // The server message is URL-decoded as UTF-8 before display.
                result.message = URLDecoder.decode(result.message, "UTF-8");
                if ("0".equals(result.errorCode)) {
                    listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(2, result.message));
                    // Returning skips the failure message below, so exactly one message is posted
                    // per request.
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        // With no result or an empty message, the toast falls back to the bound_err string.
        listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(1, result != null && !TextUtils.isEmpty(result.message) ? result.message : listener.activity.getString(R.string.bound_err)));
    }

}
