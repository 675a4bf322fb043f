/*
 * Dialog listener for the VIP upgrade prompt: confirming opens VipActivity with a fixed aid extra,
 * and cancelling calls resetHandler on the activity.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class VipDialogListener implements SimpleDialog.OnCustomDialogListener {

	final ScanResultHandler owner;

	VipDialogListener(ScanResultHandler handler) {
		owner = handler;
	}

	@Override
	public void onConfirm() {

		Intent intent = new Intent(owner.activity, VipActivity.class);
		Bundle bundleextra = new Bundle();
		bundleextra.putString("aid", "aph_scan_mvip_upgrade");
		intent.putExtras(bundleextra);
		// The scanning activity is not finished here, so it stays in the back stack under the VIP
		// screen.
		owner.activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
		owner.activity.resetHandler();
	}
}
