/*
 * Sends the SMS verification code request built from a CodeRequest and returns the parsed
 * ApiResult, or null when the body is missing or not JSON.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

/**
 * 发送短信验证码
 */
public class CodeRequestTask {
    private final CodeRequest request;

    public CodeRequestTask(CodeRequest request) {
        this.request = request;
    }

    public ApiResult execute() {
        return fetch();
    }

    public ApiResult fetch() {
        Bundle params = request.toParams();
        // Phone is always added, even when it is null.
        params.putString("phone", request.phone);
        // type and biztype are sent only when non-null, so an empty string is still sent.
        if (request.type != null) {
            params.putString("type", request.type);
        }
        if (request.bizType != null) {
            params.putString("biztype", request.bizType);
        }
        return ApiResult.parse(HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "register/sendcode.do", params));
    }
}
