/*
 * Pager listener that keeps the tab strip in step with the pager. It tracks the page and offset
 * for the indicator, scrolls the tab row, marks the selected tab, and forwards every event to an
 * optional delegate listener.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TabStripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;
    
    TabStripPageListener(PagerSlidingTabStrip tabStrip) {
	strip = tabStrip;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
	// When scrolling settles, the strip snaps to the current tab with no offset.
	if (state == ViewPager.SCROLL_STATE_IDLE) {
	    strip.scrollToChild(strip.pager.getCurrentItem(), 0);
	}

	if (strip.delegatePageListener != null) {
	    strip.delegatePageListener.onPageScrollStateChanged(state);
	}
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	strip.currentPosition = position;
	strip.currentPositionOffset = positionOffset;

	// The scroll follows the drag; for example, offset 0.5 over a 200px tab passes 100 to
	// scrollToChild.
	strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

	strip.invalidate();

	if (strip.delegatePageListener != null) {
	    strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
    }
    
    @Override
    public void onPageSelected(int position) {
	TextView selectView = ((TextView) strip.tabsContainer.getChildAt(position));
	// Only a tab that exists and differs from the current selection changes the selection; the old
	// tab is deselected and selectedPosition is updated.
	if (selectView != null && position != strip.selectedPosition) {
	    selectView.setSelected(true);
	    strip.tabsContainer.getChildAt(strip.selectedPosition).setSelected(false);
	    strip.selectedPosition = position;
	}

	if (strip.delegatePageListener != null) {
	    strip.delegatePageListener.onPageSelected(position);
	}
    }
}
