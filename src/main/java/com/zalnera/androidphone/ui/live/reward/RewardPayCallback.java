/*
 * Order callback that passes the payment result straight to the payment dialog activity's
 * onPayResult, so that activity handles the outcome.
 */
package com.zalnera.androidphone.ui.live.reward;

import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.androidphone.utils.OrderCallback;

class RewardPayCallback implements OrderCallback {
    final RewardPayDialogActivity activity;
    RewardPayCallback(RewardPayDialogActivity rewardpaydialogactivity){
        this.activity = rewardpaydialogactivity;
    }
    @Override
    public void onResult(OrderInfo orderinfo)
    {
        activity.onPayResult(orderinfo);
    }

}
