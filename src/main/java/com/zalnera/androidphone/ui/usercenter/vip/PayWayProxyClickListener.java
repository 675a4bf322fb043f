/*
 * Click listener that forwards a click to the layout's close button with performClick, so whatever
 * listener that button has runs as if it were tapped.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class PayWayProxyClickListener implements View.OnClickListener {

    final VipPayWayLayout layout;

    PayWayProxyClickListener(VipPayWayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.closeButton.performClick();
    }
}
