package com.zalnera.android.data.account;

/**
 * 账号接口
 */
public interface AccountListener {

    /**
     * 登录回调接口
     */
    void onLogin();

    /**
     * 注销回调接口
     */
    void onLogout();
}
