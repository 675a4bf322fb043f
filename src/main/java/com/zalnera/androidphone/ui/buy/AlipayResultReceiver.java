/*
 * Any broadcast it receives triggers queryOrder on the activity it was built with, unless that
 * activity is finishing; the intent's contents are ignored.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付宝支付结果接收器：支付宝返回后查询订单，结果由 handleOrderResult 显示。
 */
class AlipayResultReceiver extends BroadcastReceiver {
	final SingleMovieBuyActivity activity;

	AlipayResultReceiver(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.isFinishing()) {
			activity.queryOrder();
		}
	}
}
