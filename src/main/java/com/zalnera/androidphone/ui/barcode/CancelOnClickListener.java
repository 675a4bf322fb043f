/*
 * Keeps its ScanResultHandler and, for any button, calls resetHandler on that handler's activity
 * to request a new frame.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * Cancel on the scanned text dialog; goes back to scanning.
 */
class CancelOnClickListener implements DialogInterface.OnClickListener {
	final ScanResultHandler owner;

	CancelOnClickListener(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.resetHandler();
	}
}
