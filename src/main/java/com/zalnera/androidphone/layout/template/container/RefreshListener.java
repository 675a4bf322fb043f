/*
 * Turns pull-list gestures into container loads, telling the callback first on both
 * pull-to-refresh and load-more.
 */
package com.zalnera.androidphone.layout.template.container;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class RefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {

	final TemplateContainerImpl container;

	RefreshListener(TemplateContainerImpl container) {
		this.container = container;
	}

	@Override
	public void onLoadMore() {
		if (container.callback != null)
			container.callback.onRefreshStart();

		// A load-more while any load runs still notifies the callback but starts nothing.
		if (!container.loading && !container.loadingMore) {
			container.loadingMore = true;
			container.startLoading();
		}
	}

	@Override
	public void onRefresh() {
		if (container.callback != null)
			container.callback.onRefreshStart();
		container.refresh();
	}

}
