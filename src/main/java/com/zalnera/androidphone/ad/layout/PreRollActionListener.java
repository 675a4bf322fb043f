package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollActionListener implements View.OnClickListener {
	final PreRollVastAdView preRollAdView;

	PreRollActionListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		// A click on the skip text asks to skip the ad (login or VIP first).
		this.preRollAdView.onSkipClicked();
	}

}
