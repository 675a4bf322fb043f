/*
 * Tap handler that opens the score page through the owning UserBaseInfoView's openMyScore method.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final UserBaseInfoView view;

    ReloadClickListener(UserBaseInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openMyScore();
    }

}
