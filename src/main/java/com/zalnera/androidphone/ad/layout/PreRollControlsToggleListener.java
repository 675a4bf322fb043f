/*
 * Each click sends empty message 11 to adInitParams and switches detailButton between VISIBLE and
 * GONE; a button left INVISIBLE becomes VISIBLE.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollControlsToggleListener implements View.OnClickListener {
	final PreRollVastAdView preRollAdView;

	PreRollControlsToggleListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View view) {
		this.preRollAdView.adInitParams.sendEmptyMessage(11);
        this.preRollAdView.detailButton.setVisibility(this.preRollAdView.detailButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

}
