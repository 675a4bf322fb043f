/*
 * VIP tap handler that opens the personal detail page with the VIP and yearly VIP flags, but only
 * when ensureLoggedIn returns true.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

class VipClickListener implements View.OnClickListener {

    final UserCenterInfo userInfo;
    final UserBaseInfoView view;

    VipClickListener(UserBaseInfoView v, UserCenterInfo u) {
        view = v;
        userInfo = u;
    }

    @Override
    public void onClick(View v) {
        if (view.ensureLoggedIn()) {
            view.openPersonalDetail(userInfo.isVip(), userInfo.isYearVip());
        }
    }
    
}
