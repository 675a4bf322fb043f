/*
 * Switches to tab index 0. When the "home" tab is already current, it first refreshes the fragment
 * found by that tag.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.category.ChannelCategoryFragment;

class HomeTabClickListener implements View.OnClickListener {
	final MainFragmentActivity activity;

	HomeTabClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("home".equals(activity.tabHost.getCurrentTabTag())) {
			// The cast requires the fragment tagged "home" to be a ChannelCategoryFragment.
			ChannelCategoryFragment fragment = (ChannelCategoryFragment) activity
					.getSupportFragmentManager().findFragmentByTag("home");
			fragment.refreshCurrentFragment();
		}
		activity.tabHost.setCurrentTab(0);
	}
}
