/*
 * Holds the cookie values picked from the passport cookie query, filled by
 * AccountClient.queryCookies.
 */
package com.zalnera.android.data.account2;

/**
 * 登录后网页用的 cookie 值
 */
public class LoginCookies {
    public String ppKey;
    public String ppName;
    public String udi;
    public String ppToken;
    public String blogBind;
    /** 原始 JSON */
    public String cookieJson;
}
