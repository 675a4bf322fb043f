/*
 * Drives endless scrolling for TVListFragment. When the list reaches its last data row, it either
 * requests the next page or, once every item is loaded, stops further paging and hides the footer.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnera.android.util.LogUtils;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final TVListFragment owner;

    LoadMoreScrollListener(TVListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView listView = (ListView) view;
        int footerViewsCount = listView.getFooterViewsCount();
        // Footer rows are subtracted so that reaching the last data row counts as the end; e.g.
        // with totalItemCount 21 and one footer, it fires once first plus visible reaches 20.
        if (owner.hasMore && firstVisibleItem + visibleItemCount >= totalItemCount - footerViewsCount) {
            // Scroll events fire repeatedly, so nothing happens while any load is in flight; this
            // prevents duplicate page requests.
            if (!owner.loadingMore && !owner.refreshing && !owner.loading) {
                if (owner.hasLoadedAll()) {
                    owner.hasMore = false;
                    owner.footerView.setVisibility(View.GONE);

                    LogUtils.info("devlog tv list load more data, has load all" + owner.category.name);
                } else {
                    owner.footerView.setVisibility(View.VISIBLE);
                    // loadingMore is set before loadPage so that loadPage leaves pull-to-refresh
                    // enabled and hasMore unchanged.
                    owner.loadingMore = true;
                    LogUtils.info("devlog tv list load more data");
                    owner.loadPage(owner.currentPage + 1);
                }
            }
        }
    }
}
