/*
 * Starts QQ login on click: it shows a progress message, records the click event, creates the
 * activity's QqLogin helper on first use and passes the shared listener to its login call.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.login.thirdparty.QqLogin;
import com.zalnera.androidphone.ui.login.thirdparty.ThirdPartyLoginListener;

class QqLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    final ThirdPartyLoginListener item;

    QqLoginClickListener(final LoginActivity activity, final ThirdPartyLoginListener item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress(true, "正在启动QQ...");
        AccountManager.sendEventNoWarning(activity, "login_click_qq");
        // The helper is stored on the activity, so later clicks reuse the same instance.
        if (activity.authHelper == null) {
            activity.authHelper = new QqLogin(activity);
        }
        activity.authHelper.login(item);
    }
}
