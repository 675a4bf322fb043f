/*
 * One-shot layout listener that, after the strip is first laid out, syncs its position with the
 * pager and scrolls to the current tab.
 */
package com.zalnera.androidphone.ui.category;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.zalnera.android.util.DisplayUtil;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;
    
    TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
	strip = tabStrip;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
	// The listener removes itself first so it runs only once; below API 16 the older method name
	// is used.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	    strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	} else {
	    strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	strip.currentPosition = strip.pager.getCurrentItem();
	// Only a zero scrollOffset gets a default, which is half the strip width minus 20dp.
	if (strip.scrollOffset == 0) {
	    strip.scrollOffset = strip.getWidth() / 2 - DisplayUtil.dip2px(strip.getContext(), 20.0);
	}
	strip.scrollToChild(strip.currentPosition, 0);
    }
}
