/*
 * Opens the VIP screen for a logged-in user; otherwise it starts the login flow with request code
 * 10010, so this tap never opens the VIP screen while logged out.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class VipClickListener implements View.OnClickListener {
    final SerialsNumDramaView owner;

    VipClickListener(SerialsNumDramaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (AccountPreferences.getLogin(owner.getContext())) {
            owner.context.startActivity(new Intent(owner.context, VipActivity.class));
        } else {
            PPTVAuth.login(owner.getContext(), 10010);
        }
    }
}
