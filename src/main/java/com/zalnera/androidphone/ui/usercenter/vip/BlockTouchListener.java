/*
 * Touch listener that reports every touch event as handled by returning true, so the view it is
 * set on consumes all touches.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {
	final VipBuyPhoneInputActivity activity;

	BlockTouchListener(VipBuyPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
