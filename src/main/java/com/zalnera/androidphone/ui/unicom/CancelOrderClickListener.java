/*
 * Handler for the cancel-order button: with APN type 3 it calls UnicomActivity.cancelOrder, which
 * acts only for type 99, and with any other type it calls UnicomHelper.showBuyDialog.
 */
package com.zalnera.androidphone.ui.unicom;

import android.view.View;

import com.zalnera.android.util.NetworkUtils;

class CancelOrderClickListener implements View.OnClickListener {
	final UnicomActivity activity;

	CancelOrderClickListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.getAPNType(activity) != 3) {
			UnicomHelper.showBuyDialog(activity, null, null);
		} else {
			activity.cancelOrder();
		}
	}
}
