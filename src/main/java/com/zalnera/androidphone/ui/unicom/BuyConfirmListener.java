/*
 * Positive-button handler of the buy confirm dialog: it shows loadingDialog and starts a
 * BuyThread, storing it in buyThread so that buyPackage refuses a second purchase until message 7
 * or 8 clears it.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;

class BuyConfirmListener implements DialogInterface.OnClickListener {

	final UnicomActivity activity;

	BuyConfirmListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadingDialog.show();
		activity.buyThread = new BuyThread(activity);
		activity.buyThread.start();
	}
}
