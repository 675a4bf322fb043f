/*
 * Tracks focus on the reply input. Gaining focus schedules a ShowSoftInputRunnable 100 ms later,
 * and losing focus dismisses the dialog if it is showing.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class DialogFocusChangeListener implements View.OnFocusChangeListener {
	final Dialog dialog;
	final boolean keepOpen;
	final Activity activity;

	DialogFocusChangeListener(Dialog dialog, boolean keepOpen, Activity activity) {
		this.dialog = dialog;
		this.keepOpen = keepOpen;
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// new Handler() binds to the looper of the calling thread, which delivers focus
			// events. The runnable reads this listener's dialog, keepOpen and activity fields.
			Handler mainHandler = new Handler();
			ShowSoftInputRunnable showSoftInputRunnable = new ShowSoftInputRunnable(this, v);
			mainHandler.postDelayed(showSoftInputRunnable, 100L);
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
