/*
 * Passes ViewPager selection to LiveTopicGroupView by writing its currentPage field.
 * Scroll-progress and state callbacks are ignored.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.support.v4.view.ViewPager;

/**
 * Keeps the topic pager's current page in step with the swipes, so the filled dot follows it.
 */
class TopicPageListener implements ViewPager.OnPageChangeListener {

    final LiveTopicGroupView groupView;

    TopicPageListener(LiveTopicGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        groupView.currentPage = position;
        // Invalidating makes the group view redraw with the new page index.
        groupView.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
