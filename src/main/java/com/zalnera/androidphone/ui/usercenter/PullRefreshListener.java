/*
 * Connects the pull-to-refresh list's gestures to MessageLayout paging; both gestures do nothing
 * unless checkNetwork returns true.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

/**
 * 下拉刷新从第一页重新加载，上拉加载下一页
 */
class PullRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final MessageLayout layout;

    PullRefreshListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        if (layout.checkNetwork()) {
            // Resetting pageIndex and nextToken first makes the same loadNextPage call fetch the
            // first page again instead of continuing.
            layout.pageIndex = 0;
            layout.nextToken = "";
            layout.loadNextPage();
        }
    }

    @Override
    public void onLoadMore() {
        if (layout.checkNetwork()) {
            layout.loadNextPage();
        }
    }
}
