/*
 * Turns a pull-to-refresh gesture into a page-1 reload of the fragment.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class PullRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
	final BaseCategoryFragment fragment;
	
	PullRefreshListener(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		if (!fragment.isRefreshing && !fragment.isLoadingMore
				&& !fragment.isLoading) {
			LogUtils.info("zhangsan channel list " + fragment.quickTag.name + " refresh data");
			fragment.isRefreshing = true;
			fragment.loadPage(1);
		} else {
			fragment.listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
