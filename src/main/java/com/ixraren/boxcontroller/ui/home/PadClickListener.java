/*
 * Turns a pad tap into a click of the centre key on the box, with a short vibration.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;

import com.ixraren.boxcontroller.control.TapListener;
import com.ixraren.boxcontroller.util.Vibrator2;

/**
 * A tap on the pad is OK (D-pad centre) on the box.
 */
class PadClickListener implements TapListener {
	final MainActivity activity;

	PadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTap() {
		// Vibrates before sending, even with no RemoteService attached; Vibrator2 skips it when
		// vibration is switched off.
		Vibrator2.vibrate(activity.vibrator);
		if (activity.remoteService != null) {
			activity.remoteService.sendKey(KeyEvent.KEYCODE_DPAD_CENTER);
		}
	}
}
