/*
 * Ends the SMS login screen on any result. Code 1 shows the success toast and sets RESULT_OK;
 * every other code shows an empty toast; the screen finishes in both cases.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SmsNumberHandler extends Handler {
	final ChinaUnicomSmsNumberActivity activity;

	SmsNumberHandler(ChinaUnicomSmsNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing())
			return;
		activity.notifySuccess();
		if (msg.what == 1) {
			Toast.makeText(activity, "短信登录成功！", Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_OK);
		} else {
			Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
		}
		activity.finish();
	}
}
