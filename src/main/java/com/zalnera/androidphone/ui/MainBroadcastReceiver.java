/*
 * Recomputes the DLNA entry's visibility on every broadcast it receives; it checks no action, so
 * its registration decides what arrives.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBroadcastReceiver extends BroadcastReceiver {

	final MainFragmentActivity activity;

	MainBroadcastReceiver(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateDlnaEntryVisibility();
	}
}
