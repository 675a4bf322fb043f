/*
 * On each click, posts message 11 to the pause view's handler with the view's current requestCount
 * in arg1.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PauseAdClickListener implements View.OnClickListener {
	final PauseVastAdView pauseAdView;
	
	PauseAdClickListener(PauseVastAdView pauseAdView){
		this.pauseAdView=pauseAdView;
	}
	@Override
	public void onClick(View v) {
		this.pauseAdView.handler.sendMessage(this.pauseAdView.handler.obtainMessage(11, this.pauseAdView.requestCount, 0, null));
	}

}
