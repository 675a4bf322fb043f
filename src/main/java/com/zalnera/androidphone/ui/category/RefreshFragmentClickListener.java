/*
 * On click, finds the fragment on the pager's current page and scrolls its list to the top through
 * pauseImageLoading.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.view.View;

class RefreshFragmentClickListener implements View.OnClickListener {
	final ChannelListQuickActivity activity;
	
	RefreshFragmentClickListener(ChannelListQuickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.viewPager == null) {
			return;
		}

		int currentIndex = activity.viewPager.getCurrentItem();
		if (activity.pagerAdapter != null) {
			// getFragment returns null for pages the adapter no longer holds.
			Fragment fragment = activity.pagerAdapter.getFragment(currentIndex);
			if (fragment != null && fragment instanceof BaseCategoryFragment) {
				((BaseCategoryFragment) fragment).pauseImageLoading();
			}
		}
	}
}
