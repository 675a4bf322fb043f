package com.zalnera.androidphone.ui.detail;

/**
 * Forwards the list's pull-to-refresh and load-more events to the owner fragment.
 */
class DetailRefreshListener implements com.zalnera.androidphone.layout.refreshlist.RefreshListener {

    /**
     * Owner fragment that controls comment loading and UI state.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    DetailRefreshListener(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.doRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while isRefreshing is true.
        if (!owner.isRefreshing) {
            owner.isRefreshing = false;
            // Without a comment controller the footer is stopped at once, so it does not stay in
            // the loading state.
            if (owner.commentController != null)
                owner.commentController.loadComments();
            else
                owner.listView.stopLoadMore();
        }
    }
}
