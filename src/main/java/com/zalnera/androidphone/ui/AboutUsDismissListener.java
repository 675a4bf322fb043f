/*
 * Handles dismissal of the dialog it is attached to by setting the activity's checking flag and
 * cancelling the activity's unit callback, if one exists.
 */
package com.zalnera.androidphone.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.zalnera.android.util.LogUtils;

class AboutUsDismissListener implements OnDismissListener {
	
	final AboutUsActivity activity;

	AboutUsDismissListener(AboutUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		LogUtils.error("Sam: onDIssmiss");
		activity.checking = true;
        // The callback may never have been created, so it is null-checked before cancelling.
        if (activity.unitCallback != null)
        	activity.unitCallback.cancel();
	}

}
