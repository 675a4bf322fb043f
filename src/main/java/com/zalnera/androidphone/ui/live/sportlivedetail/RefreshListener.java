/*
 * Pull-down on the list calls refreshData. onLoadMore stays empty because onCreateView disables
 * pull-to-load on the list.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

/**
 * Loading callbacks for top-to-bottom refresh
 */
class RefreshListener implements PullAndRefreshListViewListener {

    final LiveDetailSportsFragment fragment;

    RefreshListener(LiveDetailSportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // no support
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
