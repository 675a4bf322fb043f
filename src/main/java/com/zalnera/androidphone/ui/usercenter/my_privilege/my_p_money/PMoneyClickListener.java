/*
 * Buy-button listener for one row. If a login guard is present and reports the user logged in, it
 * starts the row's purchase; otherwise it shows the login prompt. With no guard, a click does
 * nothing.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;

import com.zalnera.androidphone.utils.LoginGuard;

class PMoneyClickListener implements View.OnClickListener {
    final LoginGuard callback;
    final PMoneyViewHolder holder;

    PMoneyClickListener(PMoneyViewHolder holder, LoginGuard callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            if (callback.isLoggedIn()) {
                holder.performBuy();
            } else {
                callback.showLoginPrompt();
            }
        }

    }
}
