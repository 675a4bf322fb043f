/*
 * Keeps the page selection in step with the list: on every scroll callback the visible window is
 * turned into a page index by getPageIndex and selected, while scroll state changes are ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.AbsListView;

class NumDramaScrollListener implements AbsListView.OnScrollListener {
    final NumDramaSerialsDetailView owner;

    NumDramaScrollListener(NumDramaSerialsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int selectIndex = owner.getPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
        owner.selectIndex(selectIndex);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
