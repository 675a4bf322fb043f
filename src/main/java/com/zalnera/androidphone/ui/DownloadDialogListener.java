/*
 * Receives the mobile-download confirmation dialog's result: confirming enables downloads over
 * mobile data on the owner's activity, and cancelling leaves the setting off.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.SimpleDialog;

class DownloadDialogListener implements SimpleDialog.OnCustomDialogListener {
	final DownloadOverDataClickListener owner;

	DownloadDialogListener(DownloadOverDataClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.activity.setMobileDownload(true);
	}

	@Override
	public void onCancel() {
	}
}
