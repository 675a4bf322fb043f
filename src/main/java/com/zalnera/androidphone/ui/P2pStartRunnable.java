/*
 * Starts the download of the P2P SDK through the SDK download manager, with the application
 * context and no listener.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.download.DownloadType;
import com.zalnera.sdkdownload.SdkDownloadManager;

class P2pStartRunnable implements Runnable {

	final MainFragmentActivity activity;

	P2pStartRunnable(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SdkDownloadManager.getInstance(activity.getApplicationContext()).download(
				DownloadType.P2PSDK, null);
	}
}
