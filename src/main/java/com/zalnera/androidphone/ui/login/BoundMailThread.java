/*
 * Runs the email bind request off the UI thread and reports the outcome to the activity's handler.
 * An error code of "0" posts message 2 with the decoded server message. Any other code, or an
 * exception, posts message 1.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.EmailBindParams;
import com.zalnera.android.data.account2.EmailBindRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

class BoundMailThread extends Thread {

    final BoundMailActivity activity;
	final EmailBindParams request;
	
	BoundMailThread(BoundMailActivity activity, EmailBindParams request) {
        this.activity = activity;
		this.request = request;
	}

	public void run() {
		EmailBindRequest mailBindRequest = new EmailBindRequest(request);
		ApiResult result = null;
		try {
			result = mailBindRequest.fetchResult();
			// The server message arrives URL-encoded and is decoded as UTF-8 before being shown.
			if (!TextUtils.isEmpty(result.message)) {
				result.message = URLDecoder.decode(result.message, "UTF-8");
			}
			if ("0".equals(result.errorCode)) {
				activity.handler.sendMessage(activity.handler.obtainMessage(2, result.message));
				// Returning here keeps the failure message below from being sent after a success.
				return;
			}
		} catch (Exception e) {
			LogUtils.error(e + "", e);
		}
		// A result with an empty message, or no result at all, falls back to the
		// server_no_response string.
		activity.handler.sendMessage(activity.handler.obtainMessage(1, result != null && !TextUtils.isEmpty(result.message) ? result.message : activity.getString(R.string.server_no_response)));
	}
	
}
