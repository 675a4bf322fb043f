/*
 * UI Handler whose only job is hiding a view when message 201 arrives.
 */
package com.ixraren.boxcontroller.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 201 hides the view in msg.obj (the fling arrows and tips shown for a moment).
 */
class HandlerCallback extends Handler {
	final MainActivity activity;

	HandlerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The instanceof check also rejects a null obj; all other message codes are ignored.
		if (msg.what == 201 && msg.obj instanceof View) {
			((View) msg.obj).setVisibility(View.GONE);
		}
	}
}
