/*
 * Builds the mobile registration parameters and posts them, returning the raw response for the
 * caller to parse.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

/**
 * 手机号注册，返回原始应答
 */
public class RegisterRequest {
    private final Bundle params;

    public RegisterRequest(String phone, String password, String verifyCode, Bundle extra) {
        params = new Bundle();
        if (extra != null) {
            // extra is copied first, so phone, password, checkcode and format always override keys
            // of the same name in it.
            params.putAll(extra);
        }
        params.putString("phone", phone);
        params.putString("password", password);
        params.putString("checkcode", verifyCode);
        params.putString("format", "json");
    }

    public BaseLocalModel execute() {
        return HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "register/mobile.do", params);
    }
}
