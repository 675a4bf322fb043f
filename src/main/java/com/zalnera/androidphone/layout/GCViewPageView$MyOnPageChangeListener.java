package com.zalnera.androidphone.layout;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 页卡切换监听
 */
public class GCViewPageView$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	GCViewPageView pager;
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		Animation animation = null;

		// Reselecting the current page skips the animation but still notifies and reselects the
		// tab.
		if(pager.selectedPage != index){
			// Leaving page 0 starts at cursorOffset. Both ends are shifted back by scrollIndex
			// steps. Example: page 1 to 2 with step 360 moves from 360 to 720.
			animation = new TranslateAnimation(
					((pager.selectedPage == 0) ? (pager.cursorOffset):pager.selectedPage*pager.tabStep) - pager.scrollIndex*pager.tabStep, index*pager.tabStep - pager.scrollIndex*pager.tabStep, 0, 0);
		}

		// The listener runs while selectedPage still holds the previous page.
		if(pager.pageChangeListener != null){
			pager.pageChangeListener.onPageChanged(index);
		}
		pager.selectedPage = index;
		pager.selectTab(index);
		if(animation != null){
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			pager.cursor.startAnimation(animation);
		}

	}
};
