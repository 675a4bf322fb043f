/*
 * Forwards a click to the pick-way layout by performing a click on it, so that layout's own
 * listener runs.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class PickViewPerformClickListener implements OnClickListener {
	
	final BasePickViewActivity activity;
	
	PickViewPerformClickListener(BasePickViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pickWayLayout.performClick();
	}

}
