/*
 * Each click only sends empty message 10 to the pre-roll view's adInitParams handler.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollErrorListener implements View.OnClickListener {
	final PreRollVastAdView preRollAdView;

	PreRollErrorListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		this.preRollAdView.adInitParams.sendEmptyMessage(10);
	}

}
