/*
 * Forwards every scroll callback of the friend list to the activity's loadMoreIfAtEnd, passing the
 * list itself so the activity can decide whether to load the next page. Scroll-state changes are
 * ignored.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.AbsListView;

class AtScrollListener implements AbsListView.OnScrollListener{
    final ShareAtActivity activity;

    AtScrollListener(ShareAtActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.loadMoreIfAtEnd(listView);
    }
}
