/*
 * Refresh-list listener for an AllReplysView. Pull-to-refresh and load-more both call the view's
 * loadReplys, so both gestures run the same load.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.layout.refreshlist.RefreshListener;

class AllReplysRefreshListener implements RefreshListener {
    final AllReplysView replysView;

    AllReplysRefreshListener(AllReplysView replysView) {
        this.replysView = replysView;
    }

    @Override
    public void onRefresh() {
        replysView.loadReplys();
    }

    @Override
    public void onLoadMore() {
        replysView.loadReplys();
    }
}
