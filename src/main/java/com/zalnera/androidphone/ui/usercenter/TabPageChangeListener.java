/*
 * Forwards each settled ViewPager page index to MyScoreActivity.selectTab, so the tab follows
 * swipes.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.support.v4.view.ViewPager;

/**
 * 滑动切换页面时同步选中的tab
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyScoreActivity activity;

	TabPageChangeListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll progress and scroll state are ignored; only the final selection matters.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
