/*
 * Receives the autoplay confirmation dialog's result: confirming enables mobile autoplay on the
 * owner's activity, and cancelling leaves the setting off.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.SimpleDialog;

class AutoplayDialogListener implements SimpleDialog.OnCustomDialogListener {
	final AutoplayDialogClickListener owner;

	AutoplayDialogListener(AutoplayDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.activity.setMobileAutoplay(true);
	}

	@Override
	public void onCancel() {
	}
}
