/*
 * Posts a phone binding request and parses the answer into an ApiResult, or returns null when
 * there is no JSON body.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

/**
 * 绑定手机
 */
public class PhoneBindRequest {
    private final PhoneBindParams params;

    public PhoneBindRequest(PhoneBindParams params) {
        this.params = params;
    }

    public ApiResult fetch() {
        Bundle query = params.toParams();
        // A null phone, check code or password is sent as an empty string, so every key is
        // present.
        query.putString("phone", params.phone == null ? "" : params.phone);
        query.putString("checkcode", params.checkCode == null ? "" : params.checkCode);
        query.putString("password", params.password == null ? "" : params.password);
        // The flag is sent as "1" or "0".
        query.putString("setpassword", params.isPasswordSet ? "1" : "0");
        return ApiResult.parse(HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "bind/phone.do", query));
    }
}
