/*
 * Records a click event, then starts the third-party login, the same flow the dialog's confirm
 * button starts.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;

class MvipClickListener implements View.OnClickListener {
    final LoginActivity activity;

    MvipClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManager.sendEventNoWarning(activity, "login_click_mvip");
        activity.startThirdPartyLogin();
    }
}
