/*
 * Answers the SimpleDialog shown when a scan needs a signed-in user, using the owner's activity
 * for both outcomes.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;

import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.login.LoginActivity;

/**
 * Confirm opens the login screen; back at the scanner, the code is scanned again with the user
 * signed in. Cancel resets the capture activity's handler.
 */
class LoginDialogListener implements SimpleDialog.OnCustomDialogListener {
	final ScanResultHandler owner;

	LoginDialogListener(ScanResultHandler handler) {
		owner = handler;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(owner.activity, LoginActivity.class);
		// The barcode_from extra marks the login screen as opened from the scanner. Scanning is
		// not restarted here: returning reopens the camera in onResume, which requests a frame
		// again.
		intent.putExtra("barcode_from", true);
		owner.activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
		owner.activity.resetHandler();
	}
}
