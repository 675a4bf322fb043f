/*
 * Unlike the other receivers, it calls activity.refreshList directly. A receiver registered
 * without a handler gets onReceive on the main thread, so the list is touched on the UI thread.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app installed or removed, or a download notice: the rows' buttons are rebound.
 */
class AppChinaPackageReceiver extends BroadcastReceiver {
	final AppChinaListActivity activity;

	AppChinaPackageReceiver(AppChinaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
}
