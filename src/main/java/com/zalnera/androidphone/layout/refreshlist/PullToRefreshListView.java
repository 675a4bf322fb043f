/*
 * List view with the same pull-to-refresh wiring as the expandable list: a PullRefreshHelper sees
 * each touch first, and a ListCallback carries its events back. Pull movement is routed through
 * the protected onPullMove, so a subclass can change or block how far the pull moves. Refresh and
 * load-more go to the PullAndRefreshListViewListener.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉（或点列表尾）加载更多的列表。
 */
public class PullToRefreshListView extends ListView {

    /** 为 false 时下拉不再拉出头部，见 CategoryPullToRefreshListView */
    protected boolean pullEnabled = true;

    final PullRefreshHelper helper;
    /**
     * Optional; when it is null, refresh and load-more from the helper are ignored.
     */
    PullAndRefreshListViewListener listener;

    public PullToRefreshListView(Context context) {
        super(context);
        helper = new PullRefreshHelper(this, new ListCallback(this));
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new PullRefreshHelper(this, new ListCallback(this));
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new PullRefreshHelper(this, new ListCallback(this));
    }

    public interface PullAndRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        helper.attachFooter();
        super.setAdapter(adapter);
    }

    public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        helper.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public boolean isRefreshing() {
        // Reads the helper's own flag, so it also reflects refreshes that a pull started, not only
        // those from showHeaderAndRefresh.
        return helper.refreshing;
    }

    /** 拉出头部并开始刷新，如同用户下拉后松手 */
    public void showHeaderAndRefresh() {
        // Scrolls to the first row before starting, so the refresh begins from the top of the
        // list.
        setSelection(0);
        helper.startRefresh();
    }

    public void stopRefresh() {
        helper.stopRefresh();
    }

    public void stopLoadMore() {
        helper.stopLoadMore();
    }

    /** 手指拉动 deltaY（已按阻尼折算）时调用，子类可拦下 */
    protected void onPullMove(float deltaY) {
        // The default just forwards to the helper; an override that skips this call keeps the pull
        // from moving anything.
        helper.pullMove(deltaY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (helper.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    static class ListCallback implements PullRefreshHelper.Callback {
        final PullToRefreshListView view;

        ListCallback(PullToRefreshListView view) {
            this.view = view;
        }

        @Override
        public void onPullMove(float deltaY) {
            // Goes through the view's protected method rather than the helper, so a subclass
            // override takes effect.
            view.onPullMove(deltaY);
        }

        @Override
        public void onRefresh() {
            if (view.listener != null) {
                view.listener.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            if (view.listener != null) {
                view.listener.onLoadMore();
            }
        }
    }
}
