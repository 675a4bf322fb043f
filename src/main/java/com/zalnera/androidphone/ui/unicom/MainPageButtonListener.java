/*
 * Returns to MainFragmentActivity through goToMain; updateBuyState gives it to the buy button in
 * order state 2.
 */
package com.zalnera.androidphone.ui.unicom;

import android.view.View;

class MainPageButtonListener implements View.OnClickListener {

	final UnicomActivity activity;

	MainPageButtonListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToMain();
	}
}
