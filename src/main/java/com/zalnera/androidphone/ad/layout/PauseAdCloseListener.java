/*
 * On each click, sends empty message 9 to the pause view's adInitParams handler and does nothing
 * else.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PauseAdCloseListener implements View.OnClickListener {
	final PauseVastAdView pauseAdView;
	
	PauseAdCloseListener(PauseVastAdView pauseAdView){
		this.pauseAdView=pauseAdView;
	}
	@Override
	public void onClick(View v) {
		this.pauseAdView.adInitParams.sendEmptyMessage(9);
	}

}
