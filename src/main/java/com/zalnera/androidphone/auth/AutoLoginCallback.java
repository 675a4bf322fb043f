/*
 * Receives the result of a saved-account login task. It restarts WAYService with the device code
 * and type, then reports to the optional listener.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.ResultCallback;

class AutoLoginCallback implements ResultCallback {

	final AuthManager manager;

	final Context context;

	final String deviceCode;

	final String deviceType;

	final IAuthUiListener listener;

	AutoLoginCallback(AuthManager manager, Context context, String deviceCode,
			String deviceType, IAuthUiListener listener) {
		this.manager = manager;
		this.context = context;
		this.deviceCode = deviceCode;
		this.deviceType = deviceType;
		this.listener = listener;
	}

	/**
	 * The service start is attempted whatever the outcome. Any Throwable from it is only logged,
	 * so the listener is still called. Success needs both the flag and a user; otherwise onError
	 * receives err.
	 */
	public void deliverResult(boolean success, String err, MediaInfo3 data) {

		try {
			// 登录结束后启动WAYService
			Intent intent = new Intent(context, WAYService.class);
			intent.putExtra("devicecode", deviceCode);
			intent.putExtra("devicetype", deviceType);
			intent.setAction("get");
			context.startService(intent);
		} catch (Throwable excep) {
			LogUtils.error("jdoe auto login start WAYService : " + excep);
		}
		if (listener != null) {
			if (success && data != null) {
				listener.onComplete(data);
			} else {
				listener.onError(err);
			}
		}
	}

	@Override
	public void onResult(boolean success, String err, Object obj) {
		// obj must be a MediaInfo3 or null, or the cast throws.
		deliverResult(success, err, (MediaInfo3) obj);
	}
}
