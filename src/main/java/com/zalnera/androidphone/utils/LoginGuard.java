/*
 * Checks the stored login flag and, on request, asks the user to log in with a toast and then
 * starts the login flow.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.R;

public class LoginGuard {
    private final Context context;
    private final int loginRequestCode;

    public LoginGuard(Context context) {
        // With this constructor the login flow is started with request code 51.
        this(context, 51);
    }

    public LoginGuard(Context context, int requestCode) {
        this.context = context;
        this.loginRequestCode = requestCode;
    }

    public boolean isLoggedIn() {
        return AccountPreferences.getLogin(this.context);
    }

    public void showLoginPrompt() {
        ToastUtil.showShortMsg(this.context, this.context.getString(R.string.login_first));
        // The toast comes first so that the message is posted before the login screen opens. An
        // empty Bundle array means no extras are passed.
        PPTVAuth.login(this.context, this.loginRequestCode, new Bundle[0]);
    }
}
