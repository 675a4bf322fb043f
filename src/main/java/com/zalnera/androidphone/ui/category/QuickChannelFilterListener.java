/*
 * Routes filter-list callbacks to the activity: an empty result triggers its network check, and a
 * loaded list goes to onDataLoaded.
 */
package com.zalnera.androidphone.ui.category;

import java.util.List;

import com.zalnera.android.data.model.DataResult;

class QuickChannelFilterListener implements FilterListCallback {
	final ChannelListQuickActivity activity;
	
	QuickChannelFilterListener(ChannelListQuickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFilterEmpty() {
		activity.checkNetwork();
	}

	@Override
	public void onFilterLoaded(List<DataResult> list) {
		activity.onDataLoaded(list);
	}
}
