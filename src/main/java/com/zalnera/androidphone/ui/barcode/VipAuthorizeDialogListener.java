package com.zalnera.androidphone.ui.barcode;

import com.zalnera.androidphone.layout.SimpleDialog;

/**
 * Confirm authorizes the web login and polls its status. Cancel resets the capture activity's
 * handler.
 */
class VipAuthorizeDialogListener implements SimpleDialog.OnCustomDialogListener {
	final ScanResultHandler owner;

	VipAuthorizeDialogListener(ScanResultHandler handler) {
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
