/*
 * Closes the edit activity when its view is clicked, setting no result here.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BaseEditFinishListener implements OnClickListener {

	final BaseEditActivity activity;
	
	BaseEditFinishListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
