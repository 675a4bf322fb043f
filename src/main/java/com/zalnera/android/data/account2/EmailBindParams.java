/*
 * Adds the password, the new mail and the optional previous mail that EmailBindRequest sends to
 * the common fields.
 */
package com.zalnera.android.data.account2;

import android.content.Context;

/**
 * 绑定邮箱的参数
 */
public class EmailBindParams extends AccountRequest {
    public String password;
    public String userMail;
    public String preUserMail;

    public EmailBindParams(Context context) {
        super(context);
    }
}
