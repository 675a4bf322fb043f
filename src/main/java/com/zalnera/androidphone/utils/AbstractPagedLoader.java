/*
 * Subclasses supply page URLs and do the loading. attachTo adds the footer and sets a
 * ListScrollListener that holds this loader. loadNextPage raises currentPage and asks for that
 * page's URL. Subclasses call onLoadStarted and onLoadFinished around a load to show and hide the
 * footer.
 */
package com.zalnera.androidphone.utils;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 列表滚到底时加载下一页。total 为总条数，每页 countPerPage 条；footer 为加载中的列表尾（可无）。
 */
public abstract class AbstractPagedLoader {

    protected final int total;
    protected final int countPerPage;
    protected final BaseAdapter adapter;
    protected final View footer;
    /** 已加载到第几页，从 1 起 */
    protected int currentPage = 1;
    /** 最后一个可见条目的下一位，由 ListScrollListener 更新 */
    int lastVisibleItem;

    public AbstractPagedLoader(int total, int countPerPage, BaseAdapter adapter, View footer) {
        this.total = total;
        this.countPerPage = countPerPage;
        this.adapter = adapter;
        this.footer = footer;
    }

    protected abstract String getPageUrl(int pageno);

    protected abstract void loadPage(String pageUrl);

    public void attachTo(ListView listView) {
        if (footer != null) {
            listView.addFooterView(footer);
            // Added and then hidden, so the footer takes no space until a load starts.
            footer.setVisibility(View.GONE);
        }
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    /** 回到第一页 */
    public void reset() {
        currentPage = 1;
        lastVisibleItem = 0;
    }

    public boolean hasMore() {
        // With total 45 and 20 per page: page 1 gives 20 < 45 and page 2 gives 40 < 45, so more
        // remain; page 3 gives 60, so none.
        return currentPage * countPerPage < total;
    }

    /** 看到了最后一条且还有下一页时加载下一页 */
    public void loadNextPage() {
        // lastVisibleItem reaching the adapter count means the last row is on screen. currentPage
        // is raised before loadPage, so later hasMore checks already count the page being loaded.
        if (hasMore() && adapter != null && lastVisibleItem >= adapter.getCount()) {
            currentPage++;
            loadPage(getPageUrl(currentPage));
        }
    }

    public void onLoadStarted() {
        if (footer != null && hasMore()) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    public void onLoadFinished() {
        // While more pages remain, the footer stays visible.
        if (footer != null && !hasMore()) {
            footer.setVisibility(View.GONE);
        }
    }
}
