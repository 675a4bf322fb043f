/*
 * Login listener that ignores the success flag and posts message 5, so the view's handler
 * refreshes level and score after any user info change.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.androidphone.ui.login.LoginCallback;

class SignLoginCallback implements LoginCallback {

    final UserBaseInfoHandler handler;

    SignLoginCallback(UserBaseInfoHandler h) {
        handler = h;
    }

    @Override
    public void onUserInfoChanged(boolean success) {
        handler.view.handler.sendEmptyMessage(5);
    }
    
}
