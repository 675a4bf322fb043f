package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollActionListener implements View.OnClickListener {
	final PreRollVastAdView preRollAdView;

	PreRollActionListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View arg0) {
		// Any click plays the ad at the current cursor.
		this.preRollAdView.playAdAtCursor();
	}

}
