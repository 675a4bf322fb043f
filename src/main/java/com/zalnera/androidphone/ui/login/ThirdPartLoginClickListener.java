/*
 * Starts a login from the login button, deciding whether to repeat the last third-party login or
 * treat it as a normal login.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;

class ThirdPartLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ThirdPartLoginClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean lastIsThirdPartLogin = AccountPreferences.isThirdPartLogin(activity);
        //如果手动修改了用户名输入框，认为当前不是第三方登录
        if (lastIsThirdPartLogin) {
            String savedName = activity.usernameField.getText().toString();
            // For example, a stored name "user1" with the field changed to "user2" turns the flag
            // false; an unchanged field keeps it true.
            if (!("" + savedName).equals(AccountPreferences.getUsername(activity.getApplicationContext()))) {
                lastIsThirdPartLogin = false;
            }
        }
        activity.login(lastIsThirdPartLogin);
    }
}
