/*
 * Turns every broadcast into message 2 on AppMustRecommandActivity's handler. MustHandler ignores
 * it until an adapter exists.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app installed or removed, or a download notice: the rows' buttons are rebound.
 */
class MustPackageReceiver extends BroadcastReceiver {
	final AppMustRecommandActivity activity;

	MustPackageReceiver(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(2);
	}
}
