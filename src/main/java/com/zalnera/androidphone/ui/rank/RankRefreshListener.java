/*
 * On a pull, starts a refresh load unless one is already running. Setting loading before calling
 * loadRank makes it keep the current list. onLoadMore does nothing, since load-more is disabled on
 * the list.
 */
package com.zalnera.androidphone.ui.rank;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class RankRefreshListener implements PullAndRefreshListViewListener {
	
	final RankActivity activity;

	RankRefreshListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.loading) {
			activity.loading = true;
			activity.loadRank();
		}
	}

	@Override
	public void onLoadMore() {

	}

}
