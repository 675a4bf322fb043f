/*
 * Watches the result list's scrolling. In topic mode it shows filterNav only after the list has
 * scrolled past its first item. It requests more results when scrolling stops near the end, and
 * resets filterNav whenever the user drags or flings.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SearchScrollListener implements OnScrollListener {
    final SearchResultActivity activity;
    SearchScrollListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (activity.topicMode) {
            if (firstVisibleItem > 0) {
                activity.filterNav.setVisibility(View.VISIBLE);
            } else {
                activity.filterNav.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // More is requested only while the adapter group for the load index is visible and the
            // last visible row is within the last three. For example, with 20 rows, a last visible
            // position of 17 or more triggers loadMore.
            boolean canLoadMoreSD = activity.topicMode ? activity.resultAdapter
                    .isGroupVisible(0) : activity.resultAdapter
                    .isGroupVisible(1);
            if (canLoadMoreSD
                    && activity.videoListView.getLastVisiblePosition() >= activity.videoListView
                            .getCount() - 3) {
                activity.footerView.setVisibility(View.VISIBLE);
                activity.loadMore(activity.topicMode ? 0 : 1);
            }
        }

        if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.filterNav.reset();
        }
    }
}
