/*
 * Adds the mobile number to the common passport request fields.
 */
package com.zalnera.android.data.account2;

import android.content.Context;

/**
 * 绑定手机时取验证码的参数
 */
public class MobileCodeParams extends AccountRequest {
    public String mobile;

    public MobileCodeParams(Context context) {
        super(context);
    }
}
