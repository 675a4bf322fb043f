/*
 * On click, reruns the activity's loadData.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {
	final ChannelListQuickActivity activity;
	
	TopBarClickListener(ChannelListQuickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.loadData();
	}
}
