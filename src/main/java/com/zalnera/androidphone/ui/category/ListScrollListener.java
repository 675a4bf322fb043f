/*
 * Forwards scroll events to the fragment's optional scrollListener. When the list nears its end,
 * it either loads the next page or marks the list as fully loaded.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnera.android.util.LogUtils;

class ListScrollListener implements AbsListView.OnScrollListener{
	final BaseCategoryFragment fragment;
		
	ListScrollListener(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (fragment.scrollListener != null) {
			fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		int footerCount = ((ListView) view).getFooterViewsCount();
				
		// Triggers when the last visible row is within one of the last non-footer item; e.g. first
		// 25 + visible 6 + 1 = 32, which reaches 32 total minus 2 footers.
		if (fragment.canLoadMore && (firstVisibleItem + visibleItemCount + 1 >= totalItemCount - footerCount) && !fragment.isLoading 
				&& !fragment.isRefreshing && !fragment.isLoadingMore) {
			
			if(fragment.isAllLoaded()) {
				fragment.canLoadMore=false;
				fragment.loadingFooter.setVisibility(View.GONE);
				
				// the no-more-data footer is shown only when the list fills at least three rows
				int rows =fragment.adapter.getItems().size() / fragment.columnCount;
				if(fragment.adapter.getItems().size() % fragment.columnCount != 0) {
					rows += 1;
				}
				
				if(rows>=3) {
					fragment.noMoreDataFooter.setVisibility(View.VISIBLE);
				}
				
			} else {
				fragment.loadingFooter.setVisibility(View.VISIBLE);
				LogUtils.info("zhangsan channel list "
						+ fragment.quickTag.name + " load more data");
				// Set before loadPage so that showData or onLoadFailed hides the loading footer
				// afterwards.
				fragment.isLoadingMore = true;
				fragment.loadPage(fragment.currentPage + 1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.scrollListener != null) {
			fragment.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
