/*
 * Every method has a default. onRefresh and onLoadMore forward to the Triggered variants, which do
 * nothing, so a listener that implements neither pair silences both events.
 */
package com.zalnera.androidphone.layout.refreshlist;

/**
 * PullToRefreshExpandableListView 的下拉刷新、加载更多回调。实现 onRefresh/onLoadMore 或
 * onRefreshTriggered/onLoadMoreTriggered 之一即可，列表调用前一对。
 */
public interface RefreshListener {

    default void onRefresh() {
        onRefreshTriggered();
    }

    default void onLoadMore() {
        onLoadMoreTriggered();
    }

    default void onRefreshTriggered() {
    }

    default void onLoadMoreTriggered() {
    }
}
