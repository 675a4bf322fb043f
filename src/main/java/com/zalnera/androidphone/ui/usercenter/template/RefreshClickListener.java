/*
 * Tap handler that opens the user level page through the owning UserBaseInfoView's openUserLevel
 * method.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final UserBaseInfoView view;

    RefreshClickListener(UserBaseInfoView view) {
        this.view = view;
    }



    @Override
    public void onClick(View v) {
        view.openUserLevel();
    }

}
