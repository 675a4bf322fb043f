/*
 * Reloads the favorite list when a sync-finished broadcast arrives; a null intent or any other
 * action is ignored because the action is checked here.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncFinishReceiver extends BroadcastReceiver {
	final MyFavoriteActivity activity;
	SyncFinishReceiver(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "com.zalnera.android.ACTION_SYNC_FINISH".equals(intent.getAction())) {
			activity.refreshFavoriteList();
		}
	}
}
