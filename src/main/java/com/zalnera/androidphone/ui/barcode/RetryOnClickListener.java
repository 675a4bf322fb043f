/*
 * Does the same for any button index: resetHandler on the owner's activity hides progress and
 * requests the next preview frame.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * Negative button of the scan-success dialog; goes back to scanning.
 */
class RetryOnClickListener implements DialogInterface.OnClickListener {
	final ScanResultHandler owner;

	RetryOnClickListener(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.resetHandler();
	}
}
