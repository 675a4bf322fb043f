/*
 * Turns the numeric codes posted by the worker threads and click tasks into UI reactions on
 * UnicomActivity, on the main thread where the activity builds this handler. Each what value picks
 * one reaction: showing the username, filling package details, redrawing the buy controls,
 * starting the order flow, or reporting a buy or clear-number result. Messages that arrive after
 * the activity has begun finishing are dropped.
 */
package com.zalnera.androidphone.ui.unicom;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

class ActivityHandler extends Handler {

	final UnicomActivity activity;

	ActivityHandler(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once finishing, no dialog or view of the closing window is touched.
		if (!activity.isFinishing()) {
			switch (msg.what) {
				case 1:
					activity.showUsername();
					break;
				// Posted by startOrderFlow when the cached type is neither 99 nor 1.
				case 2:
					activity.loadingDialog.dismiss();
					Toast.makeText(activity, "取号失败", Toast.LENGTH_LONG).show();
					break;
				case 3:
					activity.loadingDialog.dismiss();
					activity.startOrderFlow();
					break;
				case 4:
					activity.loadingDialog.dismiss();
					activity.updateBuyState();
					break;
				case 6:
					activity.showPackageDetails();
					break;
				case 7:
					// Clearing buyThread re-enables the confirm dialog in buyPackage, which shows
					// only an "ordering" toast while it is non-null.
					activity.buyThread = null;
					activity.loadingDialog.dismiss();
					Toast.makeText(activity, R.string.unicom_buy_success, Toast.LENGTH_LONG).show();
					activity.updateBuyState();
					break;
				case 8:
					activity.buyThread = null;
					activity.loadingDialog.dismiss();
					Toast.makeText(activity, R.string.unicom_buy_error, Toast.LENGTH_LONG).show();
					break;
				case 9:
					// clearingDialog stays null until the first clear-number tap creates it.
					if (activity.clearingDialog != null) {
						activity.clearingDialog.dismiss();
					}
					Toast.makeText(activity, R.string.unicom_clean_ok, Toast.LENGTH_LONG).show();
					activity.startOrderFlow();
					break;
				case 10:
					if (activity.clearingDialog != null) {
						activity.clearingDialog.dismiss();
					}
					Toast.makeText(activity, R.string.unicom_clean_error, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		}
	}
}
