/*
 * Switches to tab index 2. When the "vip" tab is already current, it first pauses the fragment
 * found by that tag.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.category.ChannelListFragment;

class VipTabClickListener implements View.OnClickListener {
	final MainFragmentActivity activity;

	VipTabClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("vip".equals(activity.tabHost.getCurrentTabTag())) {
			// The cast requires the fragment tagged "vip" to be a ChannelListFragment.
			ChannelListFragment fragment = (ChannelListFragment) activity
					.getSupportFragmentManager().findFragmentByTag("vip");
			fragment.pause();
		}
		activity.tabHost.setCurrentTab(2);
	}
}
