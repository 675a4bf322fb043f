/*
 * Scroll listener that records into its AbstractPagedLoader how far the list has been scrolled,
 * and calls its paging hooks whenever the scroll state changes.
 */
package com.zalnera.androidphone.utils;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final AbstractPagedLoader tracker;

    ListScrollListener(AbstractPagedLoader tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the index one past the last visible row: first 10 with 5 visible gives 15.
        tracker.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every state change, including a return to idle, and always calls the three hooks
        // in this order.
        this.tracker.onLoadStarted();
        this.tracker.loadNextPage();
        this.tracker.onLoadFinished();
    }
}
