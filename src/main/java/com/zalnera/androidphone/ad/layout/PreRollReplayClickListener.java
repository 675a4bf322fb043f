/*
 * Click handler that posts message 11 to the pre-roll view's handler, with the view's current
 * requestCount as arg1.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollReplayClickListener implements View.OnClickListener {
	final PreRollVastAdView preRollView;

	PreRollReplayClickListener(PreRollVastAdView preRollView) {
		this.preRollView = preRollView;
	}

	@Override
	public void onClick(View v) {
		this.preRollView.handler.sendMessage(this.preRollView.handler.obtainMessage(11, this.preRollView.requestCount, 0, null));
	}
}
