/*
 * Same action as MainPageButtonListener; it is set on the buy button in order state 1.
 */
package com.zalnera.androidphone.ui.unicom;

import android.view.View;

class MainPageClickListener implements View.OnClickListener {

	final UnicomActivity activity;

	MainPageClickListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToMain();
	}
}
