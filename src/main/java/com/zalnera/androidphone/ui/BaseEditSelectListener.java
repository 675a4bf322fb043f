/*
 * Toggles select-all: when every item is selected it clears them, otherwise it selects all; it
 * does nothing without an adapter or with an empty list.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BaseEditSelectListener implements OnClickListener {

	final BaseEditActivity activity;
	
	BaseEditSelectListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.adapter == null || activity.adapter.isEmpty())
			return;
		activity.adapter.selectAll(!activity.adapter.isAllSelected());
	}

}
