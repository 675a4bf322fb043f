/*
 * Pull-to-refresh callbacks for the rank list; load-more does nothing.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class RankRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final CartoonRankFragment fragment;
        
    RankRefreshListener(CartoonRankFragment fragment) {
	this.fragment = fragment;
    }
            
    @Override
    public void onLoadMore() {}

    @Override
    public void onRefresh() {
	// A pull while any load is running only stops the refresh; otherwise setting refreshing makes
	// loadData skip the spinner, and the result handlers later stop the refresh.
	if (fragment.refreshing || fragment.loadingMore) {
	    fragment.listView.stopRefresh();
       	} else {
       	    LogUtils.info("baotiantang cratoon rank list is on refreshing data");
       	    fragment.refreshing = true;
       	    fragment.loadData();
	}
    }
}
