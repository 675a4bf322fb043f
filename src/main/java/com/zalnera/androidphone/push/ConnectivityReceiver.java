/*
 * Turns connectivity changes into push polling decisions. On any change it logs the attached
 * NetworkInfo. With no network, or on a mobile network, it cancels the polling alarm. On any other
 * network it starts device registration and schedules the alarm, so polling happens only on
 * non-mobile connections.
 */
package com.zalnera.androidphone.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

class ConnectivityReceiver extends BroadcastReceiver {

	final NotificationService service;

	ConnectivityReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if (info != null) {
			LogUtils.error(info.toString());
		}

		if (!NetworkUtils.isNetworkAvailable(service) || NetworkUtils.isMobileNetwork(service)) {
			service.cancelAlarm();
		} else {
			service.startRegisterThread();
			service.scheduleAlarm();
		}

	}
}
