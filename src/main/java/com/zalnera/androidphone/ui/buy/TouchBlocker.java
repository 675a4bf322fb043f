/*
 * Consumes every touch on the view it is set on, so touches on the progress bar never reach the
 * views behind it.
 */
package com.zalnera.androidphone.ui.buy;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
	final SingleMovieBuyActivity activity;

	TouchBlocker(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
