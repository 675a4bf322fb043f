/*
 * Opens the video quality settings with false; SettingsOnClickListener does the same with true.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class SettingsOffClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsOffClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openVideoQualitySettings(false);
	}
}
