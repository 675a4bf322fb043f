/*
 * Handles the two login-status outcomes: 15 hides the progress layout and shows the
 * authorize-success dialog, and 16 hides it and shows a retry dialog with the message object as
 * its text. Both cases are skipped once the activity is finishing.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StatusMessageHandler extends Handler {

	final ScanResultHandler owner;

	StatusMessageHandler(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 15:
				if (!owner.activity.isFinishing()) {
					owner.activity.getProgressLayout().setVisibility(View.GONE);
					owner.showAuthorizeSuccessDialog();
				}
				break;
			case 16:
				if (!owner.activity.isFinishing()) {
					owner.activity.getProgressLayout().setVisibility(View.GONE);
					String msg1 = (String) msg.obj;
					owner.showRetryDialog(msg1);
				}
				break;
			default:
				break;
		}
	}
}
