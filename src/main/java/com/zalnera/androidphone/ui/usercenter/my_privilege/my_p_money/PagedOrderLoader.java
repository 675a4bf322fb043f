/*
 * Connects the generic pager to PMoneyFragment: it writes the requested page into the fragment,
 * then lets the fragment post the request.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.utils.AbstractPagedLoader;

/**
 * 购买记录的分页加载
 */
class PagedOrderLoader extends AbstractPagedLoader {

    PagedOrderLoader(PMoneyFragment fragment, int total, int countPerPage, BaseAdapter adapter, View footer) {
        super(total, countPerPage, adapter, footer);

        this.fragment = fragment;
    }

    @Override
    protected String getPageUrl(int pageno) {
        fragment.page = pageno;
        // Page 3 sets page to 3 and loadingMore to true, so the reply is appended; page 1 sets
        // loadingMore to false, so the reply replaces the list.
        fragment.loadingMore = (fragment.page > 1);
        return "http://api.orders.example/order/list";
    }

    @Override
    protected void loadPage(String pageUrl) {
        // Ignores the URL. loadRecords builds its params from fragment.page, which getPageUrl
        // sets.
        fragment.loadRecords();
    }

    final PMoneyFragment fragment;
}
