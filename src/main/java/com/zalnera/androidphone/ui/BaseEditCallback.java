/*
 * Bridges adapter events to the activity: any data change leaves edit mode, and selection changes
 * pass the total count and all-selected flag through unchanged.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.download.SelectionListener;

class BaseEditCallback implements SelectionListener {

	final BaseEditActivity activity;
	
	BaseEditCallback(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDataChanged() {
		activity.onEditModeChanged(false);
	}
	
	@Override
	public void onSelectionChanged(int allNum, boolean isAllSelect) {
		activity.onSelectionChanged(allNum, isAllSelect);
	}

}
