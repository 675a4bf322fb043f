/*
 * Click handler for the buy button: with APN type 3 it calls UnicomActivity.buyPackage, and with
 * any other type it calls UnicomHelper.showBuyDialog with two null arguments.
 */
package com.zalnera.androidphone.ui.unicom;

import android.view.View;

import com.zalnera.android.util.NetworkUtils;

class BuyClickListener implements View.OnClickListener {
	final UnicomActivity activity;

	BuyClickListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// APN 类型不为 3 时改为弹出对话框
		if (NetworkUtils.getAPNType(activity) != 3) {
			UnicomHelper.showBuyDialog(activity, null, null);
		} else {
			activity.buyPackage();
		}
	}
}
