/*
 * Forwards a click to the pending edit-action handler's primary action; clicks are ignored while
 * no handler is set.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BaseEditClickListener implements OnClickListener {

	final BaseEditActivity activity;
	
	BaseEditClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.pendingView != null)
			activity.pendingView.onPrimaryAction(v);
	}

}
