/*
 * Non-cancelable horizontal dialog with max 100, so the value is a percent; updateProgress passes
 * it straight to setProgress.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zalnera.androidphone.nubia.R;

/**
 * 升级包下载进度, 0 到 100.
 */
class UpdateProgressDialog extends ProgressDialog {

	UpdateProgressDialog(Activity activity) {
		super(activity);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setMax(100);
		setCancelable(false);
		setTitle(R.string.pptv_update);
	}

	final void updateProgress(int percent) {
		setProgress(percent);
	}
}
