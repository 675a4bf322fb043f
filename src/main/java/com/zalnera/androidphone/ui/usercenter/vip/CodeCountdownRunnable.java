/*
 * Ticks the resend timer once a second by reposting itself on the activity's handler. It stops
 * when the activity is finishing and resets the static countdownSeconds to 120 when the count
 * reaches zero.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.androidphone.nubia.R;

/**
 * 验证码倒计时执行体
 *
 */
class CodeCountdownRunnable implements Runnable {
	final VipBuyCodeInputActivity activity;
	
	CodeCountdownRunnable(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		// The decrement comes first, so from 120 the first tick shows 119 and the 120th run resets
		// the count.
		VipBuyCodeInputActivity.countdownSeconds--;
		if (VipBuyCodeInputActivity.countdownSeconds > 0) {
			activity.timerText.setText(activity.getString(R.string.vip_buy_verify_code_limit_time, "" + VipBuyCodeInputActivity.countdownSeconds));
			activity.timerText.setEnabled(false);
			activity.handler.postDelayed(this, 1000);
		} else {
			VipBuyCodeInputActivity.countdownSeconds = 120;
			activity.timerText.setText(R.string.vip_buy_re_get_verify_code);
			activity.timerText.setEnabled(true);
		}
	}
}
