/*
 * Flips the Wi-Fi autoplay setting when the toggle is clicked.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.ConfigUtil;

class AutoplayToggleListener implements View.OnClickListener {
	final SettingsActivity activity;
	final ToggleButton toggle;

	AutoplayToggleListener(SettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		// The stored value and the toggle both take the inverse of this one reading, so they end
		// up matching.
		boolean enabled = toggle.isChecked();
		ConfigUtil.setWifiAutoplayEnabled(activity, !enabled);
		toggle.setChecked(!enabled);
	}
}
