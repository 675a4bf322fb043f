/*
 * Carries the phone number and the optional type and bizType for the SMS code request, on top of
 * the common fields.
 */
package com.zalnera.android.data.account2;

import android.content.Context;

/**
 * 短信验证码请求参数；type 为用途（注册、绑定）
 */
public class CodeRequest extends AccountRequest {
    public String phone;
    public String type;
    public String bizType;

    public CodeRequest(Context context, String phone) {
        super(context);
        this.phone = phone;
    }
}
