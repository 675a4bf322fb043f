/*
 * Bridges the ticket list's load-more gesture to paging; pull-to-refresh is ignored, and a
 * load-more swipe either fetches the next page or just closes the footer.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class ListLoadMoreListener implements PullAndRefreshListViewListener {
	final MovieTicketListActivity activity;
	ListLoadMoreListener(MovieTicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// An empty page already showed no more tickets remain, or a fetch is in flight, so the
		// footer spinner must be stopped here or it would keep spinning.
		if (activity.loading || !activity.hasMore) {
			activity.listView.stopLoadMore();
			return;
		}
		
		activity.loadNextPage();
	}

}
