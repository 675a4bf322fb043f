/*
 * Reacts only to battery-changed broadcasts and drives the InactivityTimer it was built with.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Battery changes: on charger power the inactivity countdown stops, on battery it starts again.
 */
final class CountListener extends BroadcastReceiver {
	final InactivityTimer timer;

	CountListener(InactivityTimer timer) {
		this.timer = timer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// A plugged value of 0 means battery power. A missing extra gives -1, which also
			// counts as battery, so the countdown restarts.
			boolean onBatteryNow = intent.getIntExtra("plugged", -1) <= 0;
			if (onBatteryNow) {
				timer.resetTimer();
			} else {
				timer.cancelInactivityTask();
			}
		}
	}
}
