/*
 * Connects the list's pull gestures to the activity. Pull-to-refresh does nothing, and load-more
 * calls startLoad, which fetches the next page from the current offset.
 */
package com.zalnera.androidphone.ui.appstore;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class ListLoadMoreListener implements
        PullToRefreshListView.PullAndRefreshListViewListener {
    final AppChinaListActivity activity;

    ListLoadMoreListener(AppChinaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {
        activity.startLoad();
    }

}
