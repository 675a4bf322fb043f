/*
 * Click listener that dismisses the payment-method layout through its hide method, without
 * reporting any choice to the layout's pay method listener.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class PayWayCancelListener implements View.OnClickListener {

    final VipPayWayLayout layout;

    PayWayCancelListener(VipPayWayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.hide();
    }
}
