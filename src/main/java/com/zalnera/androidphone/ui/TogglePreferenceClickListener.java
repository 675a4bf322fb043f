/*
 * Flips the toggle and saves the auto-rotate preference on each click.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerPreferences;

class TogglePreferenceClickListener implements OnClickListener {
	
	final SettingsActivity activity;
	final ToggleButton toggle;

	TogglePreferenceClickListener(SettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}
	
	@Override
	public void onClick(View v) {
		// A checked toggle becomes unchecked and stores auto-rotate true; an unchecked one becomes
		// checked and stores false, so the saved value is always the opposite of the new check
		// state.
		if(toggle.isChecked()) {
			toggle.setChecked(false);
			PlayerPreferences.setAutoRotate(activity, true);
		} else {
			toggle.setChecked(true);
    		PlayerPreferences.setAutoRotate(activity, false);
		}
	}

}
