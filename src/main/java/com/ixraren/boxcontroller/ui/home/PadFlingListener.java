/*
 * Maps pad gesture codes to D-pad clicks on the box and shows the matching arrow.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;
import android.view.View;

import com.ixraren.boxcontroller.control.GestureListener;
import com.ixraren.boxcontroller.util.Vibrator2;

/**
 * A swipe on the pad is a D-pad key: 1 up, 2 left, 3 down, 4 right. The matching arrow shows
 * for three seconds. Code 0 (touch down) only clears the arrows.
 */
class PadFlingListener implements GestureListener {
	final MainActivity activity;

	PadFlingListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGesture(int code) {
		// Every code, including 0 and -1, first clears any arrow still showing, so at most one
		// arrow is visible.
		activity.hideFlingViews();
		View arrow;
		int key;
		switch (code) {
		case 1:
			arrow = activity.flingUpView;
			key = KeyEvent.KEYCODE_DPAD_UP;
			break;
		case 2:
			arrow = activity.flingLeftView;
			key = KeyEvent.KEYCODE_DPAD_LEFT;
			break;
		case 3:
			arrow = activity.flingDownView;
			key = KeyEvent.KEYCODE_DPAD_DOWN;
			break;
		case 4:
			arrow = activity.flingRightView;
			key = KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		default:
			// Codes 0, -1 and any unknown code stop here, with no vibration and no key sent.
			return;
		}
		Vibrator2.vibrate(activity.vibrator);
		if (activity.remoteService != null) {
			activity.remoteService.sendKey(key);
		}
		// The arrow is shown even with no RemoteService attached, whether or not a key went out.
		activity.showTimedView(arrow);
	}
}
