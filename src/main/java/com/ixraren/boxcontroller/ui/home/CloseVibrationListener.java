/*
 * Toggles the vibration flag that Vibrator2 reads, and relabels the button so it offers the
 * opposite action.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.View;
import android.widget.Button;

import com.ixraren.boxcontroller.coreservice.DeviceManager;
import com.ixraren.boxcontroller.util.ResourceUtil;

/**
 * Turns key vibration off or on, saves the choice and updates the button text.
 */
class CloseVibrationListener implements View.OnClickListener {
	final MainActivity activity;
	final Button button;

	CloseVibrationListener(MainActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// Reads the current flag from DeviceManager and inverts it before handing it to the
		// activity.
		boolean enabled = !DeviceManager.getInstance().isVibrateEnabled();
		activity.setVibrateEnabled(enabled);
		// With vibration now on, the button offers to close it, and the other way round; a missing
		// string falls back to its name.
		button.setText(ResourceUtil.getString(activity, enabled ? "more_close_vibration" : "more_open_vibration"));
		activity.dismissPopup();
	}
}
