/*
 * Inverts the toggle on each click and stores the new state as the player's skip preference, so
 * after a click the toggle and the preference agree.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerPreferences;

class ToggleSwitchListener implements View.OnClickListener {
	final SettingsActivity activity;
	final ToggleButton toggle;

	ToggleSwitchListener(SettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		if (toggle.isChecked()) {
			toggle.setChecked(false);
			PlayerPreferences.setSkip(activity, false);
		} else {
			toggle.setChecked(true);
			PlayerPreferences.setSkip(activity, true);
		}
	}
}
