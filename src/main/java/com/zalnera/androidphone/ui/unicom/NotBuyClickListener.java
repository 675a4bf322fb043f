/*
 * Handler for the second button shown in order state 2: APN type 3 leads to buyPackage, and any
 * other type leads to UnicomHelper.showBuyDialog.
 */
package com.zalnera.androidphone.ui.unicom;

import android.view.View;

import com.zalnera.android.util.NetworkUtils;

class NotBuyClickListener implements View.OnClickListener {
	final UnicomActivity activity;

	NotBuyClickListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.getAPNType(activity) != 3) {
			UnicomHelper.showBuyDialog(activity, null, null);
		} else {
			activity.buyPackage();
		}
	}
}
