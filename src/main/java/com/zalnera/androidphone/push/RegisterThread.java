package com.zalnera.androidphone.push;

import android.content.SharedPreferences;

/**
 * Registers the device with the push server in the background. When that succeeds, it saves
 * is_registered, so the service never registers again.
 */
class RegisterThread extends Thread {

	final NotificationService service;

	RegisterThread(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.registerDevice()) {
			SharedPreferences.Editor editor = service.preferences.edit();
			editor.putBoolean("is_registered", true);
			editor.commit();
		}
	}
}
