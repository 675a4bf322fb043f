/*
 * Closes the push dialog's activity when the dialog is dismissed by a button, by cancel or by
 * back, and first marks the message read.
 */
package com.zalnera.androidphone.push;

import android.content.DialogInterface;

import com.zalnera.android.data.database.PushDatabaseHelper;

class NotificationDismissListener implements DialogInterface.OnDismissListener {

	final NotificationActivity activity;

	NotificationDismissListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.pushInfo != null) {
			PushDatabaseHelper.getInstance(activity)
					.markRead(activity.pushInfo.pushId);
		}
		activity.finish();
	}
}
