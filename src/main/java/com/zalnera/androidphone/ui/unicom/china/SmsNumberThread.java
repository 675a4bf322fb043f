/*
 * Looks up the phone number for SMS login off the UI thread. It sends the page's JSON and the
 * device ID to UnicomBillingHelper.requestParseResult. It accepts only a response with result 1,
 * action 2 and non-null data. On acceptance it stores the mobile number, raw content and WAP URL
 * in UnicomCache and posts 1; otherwise it posts 0.
 */
package com.zalnera.androidphone.ui.unicom.china;

import com.zalnera.android.data.unicom2.UnicomBillingHelper;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.data.unicom2.UnicomParseContentResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TelephonyUtils;

import java.lang.ref.WeakReference;

class SmsNumberThread extends Thread {
	private String content;
	private UnicomParseContentResult response;
	private WeakReference<ChinaUnicomSmsNumberActivity> activityRef;
	/**
	 * Set by the activity when a newer request replaces this thread; checked only after the
	 * network call returns.
	 */
	boolean cancelled;

	public SmsNumberThread(ChinaUnicomSmsNumberActivity activity, String content) {
		this.content = content;
		this.activityRef = 
				new WeakReference<ChinaUnicomSmsNumberActivity>(activity);
	}

	@Override
	public void run() {
		try {
			response = UnicomBillingHelper.requestParseResult(
					UnicomCache.getWapItemDescription(activityRef.get()), 1,
					content, "utf-8", 99, TelephonyUtils.getDeviceId(activityRef.get()));
			if (!cancelled) {
				if (response != null && response.result == 1 && response.action == 2 && response.data != null) {
					String mob = response.data.mobile;
					LogUtils.error("number:"+mob);
					UnicomCache.saveMob(activityRef.get(), mob, "");
					UnicomCache.saveParseContent(activityRef.get(),response.rawContent);
					UnicomCache.saveWapUrl(activityRef.get(), response.data.wapUrl);
					activityRef.get().smsNumberHandler.sendEmptyMessage(1);
				} else {
					// Dropping a rejected response keeps the field from holding data that was
					// never saved.
					response = null;
					activityRef.get().smsNumberHandler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
