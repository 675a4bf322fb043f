/*
 * Dialog click listener that finishes the captured activity whatever button was pressed;
 * createWapDialog attaches it to its left button.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ActivityExitListener implements OnClickListener {
	final Activity activity;
	ActivityExitListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
