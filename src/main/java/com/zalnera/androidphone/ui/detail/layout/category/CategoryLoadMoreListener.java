/*
 * Connects the pull-to-refresh list's load-more event to the category detail view's channel
 * loading; pull-down refresh is ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class CategoryLoadMoreListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final CategoryRecommendDetailView view;

    CategoryLoadMoreListener(CategoryRecommendDetailView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        // Skipping the load while isPending is set stops a second request from starting before the
        // first one has reported back.
        if (!view.isPending) {
            view.loadChannels();
        }
    }

    @Override
    public void onRefresh() {
    }
}
