/*
 * Starts Sina Weibo login on click: it records the event, creates the activity's SinaLogin helper
 * on first use, and shows a progress message only when the Weibo app is installed before calling
 * login with the shared listener.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.login.thirdparty.SinaLogin;
import com.zalnera.androidphone.ui.login.thirdparty.ThirdPartyLoginListener;

class SinaLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    final ThirdPartyLoginListener item;

    SinaLoginClickListener(final LoginActivity activity, final ThirdPartyLoginListener item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AccountManager.sendEventNoWarning(activity, "login_click_sina");
        if (activity.activityResultHandler == null) {
            activity.activityResultHandler = new SinaLogin(activity);
        }
        // Without the app installed, login still proceeds but no progress message is shown.
        if (SinaLogin.isSinaWeiboInstalled(activity)) {
            activity.showProgress(true, "正在启动微博...");
        }
        activity.activityResultHandler.login(item);
    }
}
