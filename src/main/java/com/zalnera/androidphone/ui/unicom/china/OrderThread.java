/*
 * Places the order off the UI thread. It parses usermob and pay from the page's JSON and calls
 * UnicomBillingHelper.createOrder. On success it records order state 1 in UnicomCache and posts 1;
 * on failure it posts 0 to handler3.
 */
package com.zalnera.androidphone.ui.unicom.china;

import com.zalnera.android.data.unicom2.UnicomBillingHelper;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class OrderThread extends Thread {
	private String orderJson;
	private WeakReference<ChinaUnicomOrderActivity> activityRef;

	public OrderThread(ChinaUnicomOrderActivity activity, String orderJson) {
		this.orderJson = orderJson;
		this.activityRef = new WeakReference<ChinaUnicomOrderActivity>(activity);
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(orderJson);
			String usermob = json.getString("usermob");
			String pay = json.getString("pay");

			boolean result = UnicomBillingHelper.createOrder(activityRef.get(), usermob, pay);
			if (result) {
				UnicomCache.saveOrder(activityRef.get(), 1);
				activityRef.get().handler3.sendEmptyMessage(1);
			} else {
				activityRef.get().handler3.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
