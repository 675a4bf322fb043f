/*
 * Logs the down, up and move actions of touches on the first option's layout through
 * LogUtils.error.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class VoteTouchListener implements View.OnTouchListener {

	final DramaTopicVoteView view;

	VoteTouchListener(DramaTopicVoteView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtils.error("ACTION_DOWN");
			break;
		case MotionEvent.ACTION_UP:
			LogUtils.error("ACTION_UP");
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtils.error("ACTION_MOVE");
			break;
		}
		// Returning true for every action, including those not logged, claims the whole gesture
		// for this listener.
		return true;
	}
}
