/*
 * Starts a VIP payment for the activity's orderId and reports through its payResultListener. Both
 * values are read when the runnable runs, not when it is constructed.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.PurchaseHandler;

/**
 * 启动支付服务。
 *
 */
class StartPaymentRunnable implements Runnable {
	final VipActivity activity;
	
	StartPaymentRunnable(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PurchaseHandler.startPayment(activity, activity.orderId, BuyType.VIP, activity.payResultListener);
	}
}
