/*
 * Adds the phone, check code, password and password-setting flag to the common passport fields;
 * PhoneBindRequest reads them.
 */
package com.zalnera.android.data.account2;

import android.content.Context;

/**
 * 绑定手机的参数；isPasswordSet 为 true 时同时设置密码
 */
public class PhoneBindParams extends AccountRequest {
    public String phone;
    public String checkCode;
    public String password;
    public boolean isPasswordSet;

    public PhoneBindParams(Context context) {
        super(context);
    }
}
