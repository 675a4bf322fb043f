/*
 * Turns the result codes posted to handler3 into the subscription screen's UI response on the main
 * thread. Code 1 sets RESULT_OK and closes, 0 closes, and 2 shows the page again.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrderHandler extends Handler {
	final ChinaUnicomOrderActivity activity;

	OrderHandler(ChinaUnicomOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing())
			return;
		// Clearing the field allows startOrder to launch a new thread.
		activity.orderThread = null;
		activity.notifySuccess();
		if (msg.what == 1) {
			Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (msg.what == 0) {
			Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
			activity.finish();
		} else if (msg.what == 2) {
			activity.webView.setVisibility(View.VISIBLE);
		}
	}
}
