/*
 * Flips the toggle and saves the VR fullscreen-only preference on each click.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerPreferences;

class ToggleSettingListener implements OnClickListener {
	
	final SettingsActivity activity;
	final ToggleButton toggle;

	ToggleSettingListener(SettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}
	
	@Override
	public void onClick(View v) {
		// The preference is written before the toggle flips, so it matches the new check state: an
		// unchecked toggle saves true and then becomes checked.
		PlayerPreferences.setVrFullscreenOnly(activity, !toggle.isChecked());
		toggle.setChecked(!toggle.isChecked());
	}

}
