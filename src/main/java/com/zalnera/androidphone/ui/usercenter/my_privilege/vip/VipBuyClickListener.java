/*
 * Buy-button listener that checks its controller's login guard. It either shows the login prompt
 * or starts the purchase of that controller's plan.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.view.View;

class VipBuyClickListener implements View.OnClickListener {
    final VipPriceController controller;

    VipBuyClickListener(VipPriceController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (!controller.loginHelper.isLoggedIn()) {
            controller.loginHelper.showLoginPrompt();
        } else {
            controller.bindPrice();
        }
    }
}
