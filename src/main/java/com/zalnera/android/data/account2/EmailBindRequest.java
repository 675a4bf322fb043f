/*
 * Posts a mail binding request with the common parameters plus password and mail, and parses the
 * answer into an ApiResult.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

/**
 * 绑定邮箱
 */
public class EmailBindRequest {
    private final EmailBindParams params;

    public EmailBindRequest(EmailBindParams params) {
        this.params = params;
    }

    public ApiResult fetchResult() {
        Bundle query = params.toParams();
        // A null password or mail is sent as an empty string.
        query.putString("password", params.password == null ? "" : params.password);
        query.putString("mail", params.userMail == null ? "" : params.userMail);
        // premail is sent only when a previous mail is set.
        if (params.preUserMail != null) {
            query.putString("premail", params.preUserMail);
        }
        return ApiResult.parse(HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "bind/mail.do", query));
    }
}
