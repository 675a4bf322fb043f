/*
 * Bridges payment callbacks to the activity by passing each result order straight to
 * VipActivity.onBuyResult.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.androidphone.utils.OrderCallback;

/**
 * 支付结果回调
 */
class VipResultListener implements OrderCallback {
	final VipActivity activity;

	VipResultListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(OrderInfo order) {
		activity.onBuyResult(order);
	}
}
