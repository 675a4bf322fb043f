/*
 * Closes the live alarm dialog activity when its close control is clicked and writes a log line,
 * leaving the stored reservation untouched.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.LogUtils;

class LiveAlarmCloseListener implements android.view.View.OnClickListener {

	final LiveAlarmDialogActivity activity;

	LiveAlarmCloseListener(LiveAlarmDialogActivity alarm) {
		activity = alarm;
	}

	public void onClick(View view) {
		activity.finish();
		LogUtils.error("broadcast:finish");
	}
}
