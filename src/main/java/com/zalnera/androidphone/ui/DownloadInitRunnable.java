/*
 * Loads the global download configuration, then sends message 39320 to the main screen's handler,
 * which updates the discover badge and may show the MVip dialog.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.androidphone.ui.download.DownloadConfigManager;

class DownloadInitRunnable implements Runnable {

	final MainFragmentActivity activity;
	final Context context;

	DownloadInitRunnable(MainFragmentActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run() {
		DownloadConfigManager.getInstance(context).loadGlobalConfig();
		activity.handler.sendEmptyMessage(39320);
	}
}
