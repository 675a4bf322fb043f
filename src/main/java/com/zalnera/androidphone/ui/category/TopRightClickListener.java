/*
 * Reruns the activity's loadData on click, the same action as TopBarClickListener.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class TopRightClickListener implements View.OnClickListener{
	final ChannelListQuickActivity activity;
	
	TopRightClickListener(ChannelListQuickActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.loadData();
	}
}
