/*
 * Click handler for the VIP dialog's OK button: it opens VipActivity with a bundle carrying the
 * given time and a fixed aid, then dismisses the dialog it was given.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.utils.ActivityLauncher;

final class VipLoginClickListener implements View.OnClickListener {
	final long time;
	final Context context;
	final AlertDialog alertDialog;

	VipLoginClickListener(long time, Context context, AlertDialog alertDialog) {
		this.time = time;
		this.context = context;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// The time value is stored under the key "fromvid".
		bundle.putLong("fromvid", time);
		bundle.putString("aid", "neirong");
		ActivityLauncher.startActivity(context, VipActivity.class, bundle);

		alertDialog.dismiss();
	}
}
