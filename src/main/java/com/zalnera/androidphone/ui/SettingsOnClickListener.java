/*
 * Opens the video quality settings with true; SettingsOffClickListener passes false instead.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class SettingsOnClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsOnClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openVideoQualitySettings(true);
	}
}
