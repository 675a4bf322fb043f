/*
 * Bridges DeviceManager's worker-thread callback to MainActivity's UI thread.
 */
package com.ixraren.boxcontroller.ui.home;

import com.ixraren.boxcontroller.coreservice.DeviceManager;

/**
 * Connection changes arrive on a worker thread; the screen handles them on its UI thread.
 */
class ConnectionListener implements DeviceManager.ConnectionCallback {
	final MainActivity activity;

	ConnectionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectionChanged(final boolean connected) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check runs on the UI thread at delivery time, so a result that arrives while
				// the screen is finishing is dropped.
				if (!activity.isFinishing()) {
					activity.onConnectionChanged(connected);
				}
			}
		});
	}
}
