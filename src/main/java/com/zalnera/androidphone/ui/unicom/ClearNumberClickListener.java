/*
 * Starts clearing the bound number. It shows a non-cancelable progress dialog in clearingDialog
 * and queues a ClearNumberTask on ThreadPool, whose result comes back as message 9 or 10.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.ProgressDialog;
import android.view.View;

import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;

class ClearNumberClickListener implements View.OnClickListener {
	final UnicomActivity activity;

	ClearNumberClickListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap while the dialog is still showing is ignored, so only one clear runs at a time.
		if (activity.clearingDialog == null || !activity.clearingDialog.isShowing()) {
			activity.clearingDialog = ProgressDialog.show(activity, "", activity
					.getString(R.string.clearing_number));
			activity.clearingDialog.setCancelable(false);
			activity.clearingDialog.show();
			ThreadPool.add(new ClearNumberTask(this));
		}
	}
}
