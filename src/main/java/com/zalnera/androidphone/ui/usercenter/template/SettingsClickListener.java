/*
 * Tap handler that opens the MVIP details page through MvipManager with the owning view's context,
 * whatever view was tapped.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.androidphone.ui.mvip.MvipManager;

class SettingsClickListener implements View.OnClickListener {

    final UserBaseInfoView view;

    SettingsClickListener(UserBaseInfoView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        MvipManager.openMVipDetails(view.context);
    }

}
