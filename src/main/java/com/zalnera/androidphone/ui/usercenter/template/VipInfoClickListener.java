/*
 * Opens the personal detail page with the VIP and yearly VIP flags on every tap, without the login
 * check that VipClickListener makes.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

class VipInfoClickListener implements View.OnClickListener {

    final UserCenterInfo userInfo;
    final UserBaseInfoView view;

    VipInfoClickListener(UserBaseInfoView v, UserCenterInfo u) {
        view = v;
        userInfo = u;
    }

    @Override
    public void onClick(View v) {
        view.openPersonalDetail(userInfo.isVip(), userInfo.isYearVip());
    }
    
}
