/*
 * Returns true for every touch, so all events on the attached view are consumed and never reach
 * views beneath it.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.MotionEvent;
import android.view.View;

/**
 * 背景触摸阻断器
 *
 */
class TouchBlocker implements View.OnTouchListener {
	final VipBuyCodeInputActivity activity;
	
	TouchBlocker(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
