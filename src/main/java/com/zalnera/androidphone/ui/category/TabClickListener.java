/*
 * Click listener for one tab that jumps the pager to its page without animation, resets the
 * strip's position and offset to that tab, and redraws the indicator.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;
    
    TabClickListener(PagerSlidingTabStrip strip, int position) {
	this.strip = strip;
	this.position = position;
    }
        
    @Override
    public void onClick(View v) {
	strip.pager.setCurrentItem(position,false); // 用index快速定义好pager index
	strip.currentPosition = position;
	strip.currentPositionOffset = 0;
	strip.scrollToChild(strip.pager.getCurrentItem(), 0);
	strip.invalidate();
    }
}
