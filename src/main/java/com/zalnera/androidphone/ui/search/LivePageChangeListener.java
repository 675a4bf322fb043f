/*
 * Records the selected page index on SearchResultLiveView and invalidates the view, so it redraws
 * using the new currentPage.
 */
package com.zalnera.androidphone.ui.search;

import android.support.v4.view.ViewPager;

/**
 * Moves the page dots of SearchResultLiveView to the selected page.
 */
class LivePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final SearchResultLiveView liveView;

    LivePageChangeListener(SearchResultLiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onPageSelected(int position) {
        liveView.currentPage = position;
        liveView.invalidate();
    }
}
