/*
 * Ignores which button was pressed: resetHandler on the owner's activity hides progress and asks
 * the camera for another frame.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * Confirm on the offline or device-not-found notice; goes back to scanning.
 */
class ConfirmOnClickListener implements DialogInterface.OnClickListener {
	final ScanResultHandler owner;

	ConfirmOnClickListener(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.resetHandler();
	}
}
