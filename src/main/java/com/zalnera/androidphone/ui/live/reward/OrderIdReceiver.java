/*
 * Keeps the activity's orderId in step with order broadcasts by writing straight into the
 * activity's field. The receiver keeps a reference to the activity for as long as it exists.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the order id broadcast after an order is placed; onResume uses it to query the payment
 * result. The current id is only replaced when the broadcast carries the extra.
 */
class OrderIdReceiver extends BroadcastReceiver {
    final RewardPayDialogActivity activity;

    OrderIdReceiver(RewardPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored too. If the extra is present but holds null, the stored id is
        // still overwritten with null.
        if (intent != null && intent.hasExtra("extra_order_id")) {
            activity.orderId = intent.getStringExtra("extra_order_id");
        }
    }
}
