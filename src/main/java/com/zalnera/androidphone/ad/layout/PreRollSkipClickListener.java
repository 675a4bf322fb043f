/*
 * Click handler for the pre-roll skip control. It posts message 11 with the current requestCount
 * as arg1, the same message the replay listener sends.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollSkipClickListener implements View.OnClickListener {
	final PreRollVastAdView preRollView;
	
	PreRollSkipClickListener(PreRollVastAdView preRollView) {
		this.preRollView = preRollView;
	}
	
	@Override
	public void onClick(View view) {
		this.preRollView.handler.sendMessage(this.preRollView.handler
				.obtainMessage(11, this.preRollView.requestCount, 0, null));
	}
}
