/*
 * Starts Weixin login on click: it records the event, creates the activity's WeixinLoginHelper on
 * first use, stores it in mvipLoginHelper so later clicks reuse it, and calls login with the
 * shared listener.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.login.thirdparty.ThirdPartyLoginListener;
import com.zalnera.androidphone.ui.login.thirdparty.WeixinLoginHelper;

class WeixinLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    final ThirdPartyLoginListener item;

    WeixinLoginClickListener(final LoginActivity activity, final ThirdPartyLoginListener item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AccountManager.sendEventNoWarning(activity, "login_click_wx");
        if (activity.mvipLoginHelper == null) {
            activity.mvipLoginHelper = new WeixinLoginHelper(activity);
        }
        activity.mvipLoginHelper.login(item);
    }
}
