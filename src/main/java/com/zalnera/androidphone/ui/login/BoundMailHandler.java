/*
 * Handles the messages that BoundMailThread posts after an email bind request. Both codes
 * re-enable the bind button and hide the progress bar. Code 1 only shows the message as a toast.
 * Code 2 also opens the verify dialog, switches the tip and button to their resend wording, and
 * sets bindDone.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class BoundMailHandler extends Handler {

    final BoundMailActivity activity;

    BoundMailHandler(BoundMailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		activity.bindButton.setEnabled(true);
		activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
		if (msg.what == 1) {
			// Appending to an empty string also turns a null obj into the text "null" rather than
			// throwing.
			ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
		} else if (msg.what == 2) {
			activity.showVerifyDialog();
			activity.tipsView.setText(R.string.bd_mail_tip1);
			activity.bindButton.setText(R.string.resend_email);
			ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
			activity.bindDone = true;
		}
	}
	
}
