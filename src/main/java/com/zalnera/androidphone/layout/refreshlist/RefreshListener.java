package com.zalnera.androidphone.layout.refreshlist;

/**
 * PullToRefreshExpandableListView 的下拉刷新、加载更多回调。
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
