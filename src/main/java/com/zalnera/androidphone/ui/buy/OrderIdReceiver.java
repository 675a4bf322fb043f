/*
 * Writes straight into the activity's orderId field, so the activity reads whatever id the latest
 * matching broadcast carried.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 订单ID接收器：下单后广播的订单号，onResume 用它查询支付结果。
 * The current id is only replaced when the broadcast carries the extra.
 */
class OrderIdReceiver extends BroadcastReceiver {
    final SingleMovieBuyActivity activity;

    OrderIdReceiver(SingleMovieBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("extra_order_id")) {
            // A present extra whose value isn't a string, or is null, still replaces the id with
            // null.
            activity.orderId = intent.getStringExtra("extra_order_id");
        }
    }
}
