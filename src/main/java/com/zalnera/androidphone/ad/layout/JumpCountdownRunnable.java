/*
 * Sets the pre-roll skip label to the jump_ad string followed by the seconds, padded to two
 * digits.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.androidphone.nubia.R;

class JumpCountdownRunnable implements Runnable {
	final PreRollVastAdView preRollView;
	final int seconds;

	JumpCountdownRunnable(PreRollVastAdView preRollView, int seconds) {
		this.preRollView = preRollView;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		// A single digit gets a leading zero: 5 becomes "05" and 12 stays "12".
		String s = seconds < 10 ? "0" + seconds : "" + seconds;
		this.preRollView.skipText.setText(this.preRollView.context2
				.getString(R.string.jump_ad) + " " + s);
	}
}
