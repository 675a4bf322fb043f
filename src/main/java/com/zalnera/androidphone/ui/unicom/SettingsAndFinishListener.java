/*
 * Dialog click listener that opens the system settings screen through UnicomHelper and then
 * finishes the activity; createWapDialog puts it on the settings button.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class SettingsAndFinishListener implements OnClickListener {
	final Activity activity;
	SettingsAndFinishListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UnicomHelper.openWirelessSettings(this.activity);
		this.activity.finish();
	}
}
