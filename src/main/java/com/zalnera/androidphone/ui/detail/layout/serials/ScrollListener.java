/*
 * On every scroll callback, asks the detail view to turn the first visible, visible and total item
 * counts into a page index, then selects that index there. Changes of scroll state are ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final BaseSerialsDetailView view;
	
	ScrollListener(BaseSerialsDetailView view) {
		this.view = view;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int viewPosition = this.view.getPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
		this.view.selectIndex(viewPosition);
	}
}
