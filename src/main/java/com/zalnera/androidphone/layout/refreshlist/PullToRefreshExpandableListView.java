/*
 * Expandable list that hands each touch to a PullRefreshHelper first and passes it to
 * ExpandableListView only when the helper declines it. Every constructor builds the helper with an
 * ExpandableCallback that points back at this view. The helper reports refresh and load-more
 * through that callback to whatever RefreshListener is set. The setters with different names all
 * call the same helper methods, so either spelling works.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉（或点列表尾）加载更多的分组列表。
 */
public class PullToRefreshExpandableListView extends ExpandableListView {

    /**
     * Created in each constructor, so it is never null once the view exists; ExpandableCallback
     * reaches it through the view.
     */
    final PullRefreshHelper helper;
    /**
     * May stay null; the callback then drops refresh and load-more events.
     */
    RefreshListener listener;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        helper = new PullRefreshHelper(this, new ExpandableCallback(this));
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new PullRefreshHelper(this, new ExpandableCallback(this));
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new PullRefreshHelper(this, new ExpandableCallback(this));
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The footer is attached before the adapter is handed to the list, in that order on every
        // call.
        helper.attachFooter();
        super.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        helper.setPullRefreshEnable(enable);
    }

    public void setPullRefreshEnabled(boolean enable) {
        helper.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public void setPullLoadEnabled(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public void setLoadMoreEnabled(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public void startLoadMore() {
        helper.startLoadMore();
    }

    public void stopRefresh() {
        helper.stopRefresh();
    }

    public void onRefreshComplete() {
        helper.stopRefresh();
    }

    public void stopLoadMore() {
        helper.stopLoadMore();
    }

    public void resetLoadMore() {
        helper.stopLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A true result means the helper consumed the event as part of a pull, so the list's own
        // scrolling never sees it.
        if (helper.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    static class ExpandableCallback implements PullRefreshHelper.Callback {
        final PullToRefreshExpandableListView view;

        ExpandableCallback(PullToRefreshExpandableListView view) {
            this.view = view;
        }

        @Override
        public void onPullMove(float deltaY) {
            // Pull distances go straight back to the helper, with no overridable hook in between
            // as PullToRefreshListView has.
            view.helper.pullMove(deltaY);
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
