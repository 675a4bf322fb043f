/*
 * Sign button handler: a user already marked signed in opens the sign screen with their nickname;
 * otherwise the view loads user info, guarded by the view's busy flag so only one load starts at a
 * time.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

class SignClickListener implements View.OnClickListener {

    final UserCenterInfo userInfo;
    final UserBaseInfoView view;

    SignClickListener(UserBaseInfoView v, UserCenterInfo u) {
        view = v;
        userInfo = u;
    }

    @Override
    public void onClick(View v) {
        if (userInfo.isSignedIn()) {
            view.openSignActivity(true, userInfo.getNickName());
        } else if (!view.busy) {
            view.busy = true;
            view.loadUserInfo();
        }
    }
    
}
