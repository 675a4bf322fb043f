/*
 * Reacts to account login by running LoginSuccessRunnable on the UI thread to show the success
 * dialog; logout is ignored.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.account.AccountListener;

/**
 * 登录状态监听接口
 */
class LoginStateListener implements AccountListener {
    final VipActivity activity;

    LoginStateListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.runOnUiThread(new LoginSuccessRunnable(this));
    }

    @Override
    public void onLogout() {
    }
}
