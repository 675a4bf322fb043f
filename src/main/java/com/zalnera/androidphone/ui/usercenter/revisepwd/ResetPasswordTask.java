/*
 * Makes the password-change call on a pool thread with the request that submit built. It always
 * posts message 2, even when the result is null, and the handler treats a null result as failure.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.download.DownloadRequest;
import com.zalnera.android.data.model.download.ExtraInfo;

class ResetPasswordTask implements Runnable {
	final DownloadRequest request;
	final ResertPasswordActivity activity;

	/**
	 * 修改密码
	 */
	ResetPasswordTask(ResertPasswordActivity activity, DownloadRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void run() {
		ExtraInfo msg = DataService.get(activity.getApplicationContext())
				.getResertPwdMsg(request);
		activity.handler.sendMessage(activity.handler.obtainMessage(2, msg));
	}
}
