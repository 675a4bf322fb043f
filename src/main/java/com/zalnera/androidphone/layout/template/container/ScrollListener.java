/*
 * Forwards list scroll events to the container's optional outside listener and keeps cover images
 * updated for the rows on screen.
 */
package com.zalnera.androidphone.layout.template.container;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final TemplateContainerImpl container;

	ScrollListener(TemplateContainerImpl container) {
		this.container = container;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (container.scrollListener != null)
			container.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		// The range runs from the first to the last visible position, so only on-screen rows get
		// their covers updated.
		container.adapter.updateCovers(firstVisibleItem, view.getLastVisiblePosition());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (container.scrollListener != null)
			container.scrollListener.onScrollStateChanged(view, scrollState);
	}

}
