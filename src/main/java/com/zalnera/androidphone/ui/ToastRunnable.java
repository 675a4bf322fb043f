/*
 * When run, shows the stored message as a toast over the about screen.
 */
package com.zalnera.androidphone.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final AboutUsActivity activity;
	final String message;

	ToastRunnable(AboutUsActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, 1000).show();
	}
}
