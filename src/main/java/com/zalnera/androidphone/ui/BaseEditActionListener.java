/*
 * On click, hides the activity's tips view and forwards the click to the pending edit-action
 * handler's secondary action, if one is set.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BaseEditActionListener implements OnClickListener {

	final BaseEditActivity activity;
	
	BaseEditActionListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTips(View.GONE);
		if (activity.pendingView != null)
			activity.pendingView.onSecondaryAction(v);
	}

}
