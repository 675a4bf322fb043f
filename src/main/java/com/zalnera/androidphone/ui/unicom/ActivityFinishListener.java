/*
 * Dialog click listener that finishes the captured activity regardless of the which argument;
 * createVirtualDialog puts it on its single button.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ActivityFinishListener implements OnClickListener {
	final Activity activity;
	ActivityFinishListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
