/*
 * Starts image picking through the activity, then hides the pick-way layout at once, without the
 * slide animation.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class PickViewCloseClickListener implements OnClickListener {
	
	final BasePickViewActivity activity;

	PickViewCloseClickListener(BasePickViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pickImage();
		activity.pickWayLayout.setVisibility(View.GONE);
	}

}
