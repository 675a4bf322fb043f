/*
 * Flips edit mode by passing the opposite of the adapter's current edit state to the activity, so
 * the adapter must exist when this runs.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BaseEditToggleListener implements OnClickListener {

	final BaseEditActivity activity;
	
	BaseEditToggleListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onEditModeChanged(!activity.adapter.isEditMode());
	}

}
