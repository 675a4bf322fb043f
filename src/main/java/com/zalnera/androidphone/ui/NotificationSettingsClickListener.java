/*
 * Opens the notification settings screen from the main settings screen; no extras are passed and
 * no result is requested.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class NotificationSettingsClickListener implements OnClickListener {
	
	final SettingsActivity activity;

	NotificationSettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,SettingsNotificationActivity.class);
		activity.startActivity(intent);
	}

}
