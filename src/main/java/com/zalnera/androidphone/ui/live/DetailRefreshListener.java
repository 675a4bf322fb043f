package com.zalnera.androidphone.ui.live;

class DetailRefreshListener implements com.zalnera.androidphone.layout.refreshlist.RefreshListener {
    final LiveDetailFragment owner;

    DetailRefreshListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.doRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while a refresh runs. Otherwise the next page of comments is loaded.
        if (owner.refreshing) {
            return;
        }
        owner.refreshing = false;
        owner.commentManager.loadComments(true, null, null, false);
    }
}
