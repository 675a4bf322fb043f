/*
 * Background touch handler for the activity's popup.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the popup's background closes it when the popup was opened with clickDismiss.
 */
class PopupTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	final boolean clickDismiss;

	PopupTouchListener(MainActivity activity, boolean clickDismiss) {
		this.activity = activity;
		this.clickDismiss = clickDismiss;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release closes the popup and consumes the touch; with clickDismiss false, every
		// touch passes on.
		if (clickDismiss && event.getAction() == MotionEvent.ACTION_UP) {
			activity.dismissPopup();
			return true;
		}
		return false;
	}
}
