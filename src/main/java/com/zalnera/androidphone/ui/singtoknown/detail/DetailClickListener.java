/*
 * Click listener that forwards every click on its view to SensationDetailActivity.retry().
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final SensationDetailActivity activity;

	DetailClickListener(SensationDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retry();
	}
}
