package com.zalnera.androidphone.layout;

/**
 * onRefresh and onLoadMore may be called many times during one load.
 */
public interface LiveListView$OnLoadingListener {

    public void onRefresh();

    public void onLoadMore();

    public void onListScrolled(int start, int count);

}
