/*
 * Touch hook on the pad view that hides the usage tip.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * The first touch on the pad hides its usage tip; the pad itself handles the gesture.
 */
class TouchPadTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	TouchPadTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With touchTips null nothing happens; returning false lets the pad's own touch handling
		// still see every event.
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.touchTips != null) {
			activity.touchTips.setVisibility(View.GONE);
		}
		return false;
	}
}
