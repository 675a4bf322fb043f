/*
 * Click listener with an empty body: a view given it takes clicks and does nothing with them.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final VipPayWayLayout layout;

    NoOpClickListener(VipPayWayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        //No Op
    }
}
