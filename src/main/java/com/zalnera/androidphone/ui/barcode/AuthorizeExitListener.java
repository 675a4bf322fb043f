/*
 * Dialog listener for the authorize-success prompt: confirming finishes the owner's scanning
 * activity, and cancelling leaves everything as it is.
 */
package com.zalnera.androidphone.ui.barcode;

import com.zalnera.androidphone.layout.SimpleDialog;

class AuthorizeExitListener implements SimpleDialog.OnCustomDialogListener {

	final ScanResultHandler owner;

	AuthorizeExitListener(ScanResultHandler handler) {
		owner = handler;
	}

	@Override
	public void onConfirm() {
		owner.activity.finish();
	}

	@Override
	public void onCancel() {
		// NOOP
	}
}
