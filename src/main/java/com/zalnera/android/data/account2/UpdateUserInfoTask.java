/*
 * Posts the profile changes from an UpdateUserInfoRequest and parses the answer into an ApiResult.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;

/**
 * 提交用户资料修改
 */
public class UpdateUserInfoTask {
    private final UpdateUserInfoRequest request;

    public UpdateUserInfoTask(UpdateUserInfoRequest request) {
        this.request = request;
    }

    public ApiResult execute() {
        Bundle params = request.toParams();
        // The newer field wins when it is set; e.g. with gender null and id "1" the request sends
        // gender=1, and with both null the key is omitted.
        putIfSet(params, "gender", request.gender != null ? request.gender : request.id);
        putIfSet(params, "nickname", request.nickName != null ? request.nickName : request.name);
        putIfSet(params, "birthday", request.birthday != null ? request.birthday : request.queryToken);
        // The free key is added last, so it overwrites any parameter of the same name put before
        // it; a null value is sent as empty.
        if (!TextUtils.isEmpty(request.key)) {
            params.putString(request.key, request.value == null ? "" : request.value);
        }
        return ApiResult.parse(HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "update/userinfo.do", params));
    }

    /**
     * Skips only null, so an empty string is still sent.
     */
    private static void putIfSet(Bundle params, String key, String value) {
        if (value != null) {
            params.putString(key, value);
        }
    }
}
