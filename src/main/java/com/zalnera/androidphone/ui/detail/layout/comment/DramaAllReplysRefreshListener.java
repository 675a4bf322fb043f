/*
 * Routes both the pull-to-refresh and the load-more gesture to view.loadReplys();
 * DramaAllReplysLoadListener later tells the two apart from the view's hasMore flag.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import com.zalnera.androidphone.layout.refreshlist.RefreshListener;

class DramaAllReplysRefreshListener implements RefreshListener {
    final DramaAllReplysView view;

    DramaAllReplysRefreshListener(DramaAllReplysView replysView) {
        view = replysView;
    }

    @Override
    public void onRefresh() {
        view.loadReplys();
    }

    @Override
    public void onLoadMore() {
        view.loadReplys();
    }
}
