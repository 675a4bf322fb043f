/*
 * Keeps the url it was built with and launches it through the owning ScanResultHandler's activity.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the scanned web address in the browser and closes the scanner.
 */
class OpenAddressListener implements DialogInterface.OnClickListener {
	final ScanResultHandler owner;
	final String url;

	OpenAddressListener(ScanResultHandler handler, String url) {
		this.owner = handler;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Finishing right after the launch leaves the browser on top, and onPause then ends the
		// scan loop.
		owner.activity.finish();
	}
}
