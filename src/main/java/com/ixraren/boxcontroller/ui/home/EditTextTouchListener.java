/*
 * Opens the soft keyboard when a touch on the input field is released.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the input field brings the soft keyboard up.
 */
class EditTextTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	EditTextTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showKeyboard();
		}
		// Returning false leaves the touch to the field, so focus and cursor placement still work.
		return false;
	}
}
