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
        // Load-more is ignored while a refresh runs. Otherwise comment paging starts over.
        if (owner.refreshing) {
            return;
        }
        owner.refreshing = false;
        owner.commentManager.reset();
    }
}
