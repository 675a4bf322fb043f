/*
 * Built by a ScanResultHandler and resumes scanning through that handler's activity.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the notice dialog closes it and goes back to scanning.
 */
class KeyDismissListener implements DialogInterface.OnKeyListener {
	final ScanResultHandler owner;

	KeyDismissListener(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts only on the key-up of back. Every other key or action returns false and keeps the
		// dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			owner.activity.resetHandler();
			return true;
		}
		return false;
	}
}
