/*
 * Acts as both the broadcast receiver and the order-result callback for PMoneyFragment, sharing
 * the fragment's orderId field, which onReceive writes. The result side reports failures only and
 * says nothing on success.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.OrderCallback;

/**
 * Keeps the order id that a P money purchase broadcasts, which onResume asks the result of on return
 * from paying; an order that is not paid is shown as not paid.
 */
class PMoneyOrderReceiver extends BroadcastReceiver implements OrderCallback {
    final PMoneyFragment fragment;

    PMoneyOrderReceiver(PMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or a broadcast without the extra, leaves the previous id in place.
        if (intent != null && intent.hasExtra("extra_order_id")) {
            fragment.orderId = intent.getStringExtra("extra_order_id");
        }
    }

    @Override
    public void onResult(OrderInfo order) {
        // Status 1 is the only outcome treated as success, and a null order counts as failure. The
        // toast is skipped once the fragment is detached, because getActivity then returns null.
        if (fragment.getActivity() != null && (order == null || order.getStatus() != 1)) {
            ToastUtil.showShortMsg(fragment.getActivity(), R.string.vip_buy_failed_msg);
        }
    }
}
