/*
 * Dialog listener shared by the authorize prompt and the retry dialog: confirming starts
 * login-status polling again, and cancelling calls resetHandler on the activity.
 */
package com.zalnera.androidphone.ui.barcode;

import com.zalnera.androidphone.layout.SimpleDialog;

class AuthorizeRetryListener implements SimpleDialog.OnCustomDialogListener {

	final ScanResultHandler owner;

	AuthorizeRetryListener(ScanResultHandler handler) {
		owner = handler;
	}

	@Override
	public void onConfirm() {
		owner.startLoginPolling();
	}

	@Override
	public void onCancel() {
		owner.activity.resetHandler();
	}
}
