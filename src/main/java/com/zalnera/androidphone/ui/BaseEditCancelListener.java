/*
 * Cancels editing by clearing every selection and then leaving edit mode; it does nothing when the
 * activity has no adapter.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BaseEditCancelListener implements OnClickListener {

	final BaseEditActivity activity;
	
	BaseEditCancelListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.adapter == null)
			return;
		activity.adapter.selectAll(false);
		activity.onEditModeChanged(false);
	}

}
