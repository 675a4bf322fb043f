/*
 * Calls UnicomBillingHelper.removeMobile off the UI thread and posts 9 only when the JSON reply
 * holds "result" as true; every other outcome posts 10.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;

import org.json.JSONObject;

import com.zalnera.android.data.unicom2.UnicomBillingHelper;

class ClearNumberTask implements Runnable {
	final ClearNumberClickListener clickListener;

	ClearNumberTask(ClearNumberClickListener l) {
		this.clickListener = l;
	}

	@Override
	public void run() {
		try {
			Context context = clickListener.activity.getApplicationContext();
			String result = UnicomBillingHelper.removeMobile(context);
			// Null or malformed text makes the constructor throw, and a missing or non-boolean
			// "result" makes getBoolean throw; both fall through to message 10.
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getBoolean("result")) {
				clickListener.activity.handler.sendEmptyMessage(9);
				return;
			}
		} catch (Exception e) {
		}
		clickListener.activity.handler.sendEmptyMessage(10);
	}
}
