/*
 * On a click, stores the toggle's checked state as the 3G no-image setting, then inverts the
 * toggle.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.ConfigUtil;

class NoImageToggleListener implements View.OnClickListener {
	final SettingsActivity activity;
	final ToggleButton toggle;

	NoImageToggleListener(SettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		// The state is read once, so the stored value is the state from before the inversion
		// below.
		boolean enabled = toggle.isChecked();
		ConfigUtil.set3GNoImage(activity, enabled);
		toggle.setChecked(!enabled);
	}
}
