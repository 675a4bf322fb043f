/*
 * Button listener that finishes the owner's activity whatever dialog or button index fired it; the
 * scan-success dialog uses it for its positive button.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

	final ScanResultHandler owner;

	ExitOnClickListener(ScanResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.finish();
	}
}
