package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;

import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.login.LoginActivity;

/**
 * Confirm opens the login screen; the result comes back to ScanResultHandler.onActivityResult.
 * Cancel resets the capture activity's handler.
 */
class LoginDialogListener implements SimpleDialog.OnCustomDialogListener {
	final ScanResultHandler owner;

	LoginDialogListener(ScanResultHandler handler) {
		owner = handler;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(owner.activity, LoginActivity.class);
		intent.putExtra("barcode_from", true);
		owner.activity.startActivityForResult(intent, 12);
	}

	@Override
	public void onCancel() {
		owner.activity.resetHandler();
	}
}
