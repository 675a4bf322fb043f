/*
 * Passes the order query result from PurchaseHandler to SingleMovieBuyActivity.handleOrderResult,
 * which hides the progress bar and shows the outcome dialog.
 */
package com.zalnera.androidphone.ui.buy;

import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.androidphone.utils.OrderCallback;

class OrderResultCallback implements OrderCallback {
	final SingleMovieBuyActivity activity;

	OrderResultCallback(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(OrderInfo result) {
		this.activity.handleOrderResult(result);
	}
}
