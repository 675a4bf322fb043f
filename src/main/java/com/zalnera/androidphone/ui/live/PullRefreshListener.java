/*
 * Handles pull-to-refresh on the fragment's list by reloading page one.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class PullRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final TVListFragment owner;

    PullRefreshListener(TVListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // A refresh started during another load is stopped at once so the header does not keep
        // spinning.
        if (owner.refreshing || owner.loading || owner.loadingMore) {
            owner.listView.stopRefresh();
            return;
        }
        // The refreshing flag tells onLoadSuccess to replace the rows rather than append to them.
        owner.refreshing = true;
        owner.loadPage(1);
    }

    @Override
    public void onLoadMore() {
    }
}
