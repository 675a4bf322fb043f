/*
 * Key listener on the input field that acts only on key releases.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * DEL on an empty input still deletes on the box; BACK closes the input bar.
 */
class EditTextKeyListener implements View.OnKeyListener {
	final MainActivity activity;

	EditTextKeyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Down events return false, so the field still handles them itself.
		if (event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		// inputText is the last text TextChangeWatcher saw; empty means there is nothing left to
		// delete locally, so the DEL goes to the box.
		if (keyCode == KeyEvent.KEYCODE_DEL && activity.inputText.length() == 0) {
			if (activity.remoteService != null) {
				activity.remoteService.sendKey(KeyEvent.KEYCODE_DEL);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.hideKeyboard();
			return true;
		}
		return false;
	}
}
