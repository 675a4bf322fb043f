/*
 * Performs the registration request and reports the outcome to RegisterActivity's handler as a
 * single message. Success is code 259 carrying the phone and password in a Bundle; failure is 258
 * carrying text for the user.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account2.RegisterRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

import org.json.JSONObject;

class RegisterRequestTask implements Runnable {

    final RegisterActivity activity;
    final String phone;
    final String password;
    final String verifyCode;

    RegisterRequestTask(RegisterActivity activity,
                        String phone, String password, String verifyCode) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        Bundle extra = new Bundle();
        // Fixed client-identifying values plus the package name and version name go along as extra
        // request parameters.
        extra.putString("from", "aph");
        extra.putString("appid", activity.getPackageName());
        extra.putString("appplt", "aph");
        extra.putString("appver", PackageUtils.getVersionName(activity));
        RegisterRequest request = new RegisterRequest(phone, password, verifyCode, extra);
        Message message = activity.handler.obtainMessage();
        // 258 is the default, so any path that does not reach the success branch reports failure.
        message.what = 258;
        try {
            BaseLocalModel m = request.execute();
            if (m != null && !TextUtils.isEmpty(m.getData())) {
                JSONObject json = new JSONObject(m.getData());
                // The response body is JSON; only an errorCode of exactly "0" counts as success,
                // and a missing code reads as the empty string.
                if ("0".equals(json.optString("errorCode", ""))) {
                    message.what = 259;
                    Bundle data = new Bundle();
                    data.putString("phone", phone);
                    data.putString("password", password);
                    message.obj = data;
                } else {
                    String msg = json.optString("message", "");
                    // Server messages arrive URL-encoded, so for example "Phone+taken%21" becomes
                    // "Phone taken!".
                    message.obj = URLDecoder.decode(msg,"UTF-8");
                }
            } else {
                message.obj = activity.getString(R.string.registry_failure);
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        activity.handler.sendMessage(message);
    }
}
