/*
 * Writes the inverse of the toggle's state as the VR app-player preference, then inverts the
 * toggle.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerPreferences;

class NotifyToggleListener implements View.OnClickListener {

	final SettingsActivity activity;
	final ToggleButton toggle;

	NotifyToggleListener(SettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		PlayerPreferences.setVrUseAppPlayer(activity, !toggle.isChecked());
		// isChecked is read again before the change, so the toggle and the stored value end up
		// equal.
		toggle.setChecked(!toggle.isChecked());
	}
}
