/*
 * Plain holder of account security fields as strings, together with the answer's errorCode and
 * message.
 */
package com.zalnera.android.data.account2;

/**
 * 账号安全信息（accountinfo.do）；detail 为邮箱，info 为手机号，extra/type 为邮箱/手机是否绑定
 */
public class UserBindInfo {
    public String securityLevel;
    public String passwordStrength;
    public String lastLogin;
    public String detail;
    public String info;
    public String extra;
    public String type;
    public String isIdCardBound;
    public String idCard;
    public String message;
    public String errorCode;
}
