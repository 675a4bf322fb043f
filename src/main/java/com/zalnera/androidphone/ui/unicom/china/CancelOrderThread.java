/*
 * Runs the order cancellation off the UI thread. It parses usermob, pay and endtime from the JSON
 * cut from the page, then calls UnicomBillingHelper.cancelOrder. On success it records order state
 * 2 in UnicomCache; it posts 1 or 0 to the activity's handler2.
 */
package com.zalnera.androidphone.ui.unicom.china;

import com.zalnera.android.data.unicom2.UnicomBillingHelper;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class CancelOrderThread extends Thread {
	private String orderJson;
	private WeakReference<ChinaUnicomCancelOrderActivity> activityRef;

	public CancelOrderThread(ChinaUnicomCancelOrderActivity activity, String orderJson) {
		this.orderJson = orderJson;
		this.activityRef = new WeakReference<ChinaUnicomCancelOrderActivity>(activity);
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(orderJson);
			String usermob = json.getString("usermob");
			String pay = json.getString("pay");
			String endtime = json.getString("endtime");

			boolean result = UnicomBillingHelper.cancelOrder(activityRef.get(), usermob, pay, endtime);
			if (result) {
				UnicomCache.saveOrder(activityRef.get(), 2);
				activityRef.get().handler2.sendEmptyMessage(1);
			} else {
				activityRef.get().handler2.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
