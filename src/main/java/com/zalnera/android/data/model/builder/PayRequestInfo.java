/*
 * Plain holder for a payment request's type, name, key and token.
 */
package com.zalnera.android.data.model.builder;

/**
 * 支付请求参数（ParamBuilder 填写）
 */
public class PayRequestInfo {
    public int type;
    public String name;
    public String key;
    public String token;
}
