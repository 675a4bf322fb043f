/*
 * Turns upload messages into listener calls. For what 0 it calls onFail with arg1 as the code and
 * obj as the text, for 1 it calls onSuccess with obj, and for -1 it calls onCancel. Each case
 * first dismisses a showing progress dialog. Other what values are ignored.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.os.Handler;
import android.os.Message;

class PickViewHandler extends Handler {
	/**
	 * Holds the activity directly; pending messages are removed in its onDestroy.
	 */
	final PickViewActivity activity;

	PickViewHandler(PickViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null)
			return;
		switch (msg.what) {
		case 0:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			int code = msg.arg1;
			String sMsg = (String) msg.obj;
			// listener is whatever showPicker received, so it can be null and is checked before
			// each call.
			if (activity.listener != null) {
				activity.listener.onFail(code, sMsg == null ? null : sMsg
						.toString());
			}
			break;
		case 1:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			String response = (String) msg.obj;
			if (activity.listener != null) {
				activity.listener.onSuccess(response);
			}
			break;
		case -1:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			if (activity.listener != null) {
				activity.listener.onCancel();
			}
			break;
		}
	}
}
