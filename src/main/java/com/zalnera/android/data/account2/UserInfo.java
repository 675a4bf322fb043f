package com.zalnera.android.data.account2;

/**
 * 用户会员信息应答（含会员产品列表）
 */
public class UserInfo extends ProductResponse {
}
