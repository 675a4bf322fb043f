/*
 * Asks for the login status with status 2 on a pool thread. A result with count 0 posts 15;
 * anything else posts 16, carrying a fixed failure text when the request returned null, or else
 * the result's name.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Message;

import com.zalnera.android.data.model.NameCount;

class StatusPollTask implements Runnable {

	final ScanResultHandler owner;

	StatusPollTask(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public void run() {
		NameCount result = owner.requestRemoteStatus(2);
		if (null != result && result.getCount() == 0) {
			owner.statusHandler.sendEmptyMessage(15);
		} else {
			Message md = new Message();
			md.what = 16;
			if (result == null) {
				md.obj = "请求失败";
			} else {
				md.obj = result.getName();
			}
			owner.statusHandler.sendMessage(md);
		}
	}
}
