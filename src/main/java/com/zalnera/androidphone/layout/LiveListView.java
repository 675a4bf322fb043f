/*
 * Expandable list with a BallLoadingView header and footer that show loading, a retry prompt after
 * an error, or an end-of-list message. Callers report state through the setters; each call resizes
 * the chosen loading view and sets headerIdle or footerIdle to the opposite of isLoading. On
 * scroll changes, the OnLoadingListener gets onRefresh when the first row is visible and
 * headerIdle is false. It gets onLoadMore when the last adapter row is visible and footerIdle is
 * false. Group clicks are reported as handled.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zalnera.androidphone.nubia.R;

public class LiveListView extends QQListView {

    @Override
    protected void clearLoadingState() {

    }

    BallLoadingView headerView;
    private BallLoadingView footerView;
    boolean headerIdle;
    boolean footerIdle;

    OnLoadingListener loadingListener;

    public LiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setChildDivider(getResources().getDrawable(R.drawable.list_dashline_dividor));
        setCacheColorHint(0x000000);
        setVerticalFadingEdgeEnabled(false);
        setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setChildDivider(new ColorDrawable(0xffdcdcdc));
        setDividerHeight(1);
        setSelector(new ColorDrawable(0));
        headerView = new BallLoadingView(context, null);
        headerView.updateVisibility(true, false);
        footerView = new BallLoadingView(context, null);
        footerView.updateVisibility(true, false);
        // loadingHeight is already set here, because field initialisers run after the super
        // constructor and before the rest of this body.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight);
        headerView.setLayoutParams(lp);
        footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        this.addHeaderView(headerView);
        this.addFooterView(footerView);
        this.setFooterDividersEnabled(false);
        this.setHeaderDividersEnabled(false);
    }

    /**
     * 60 dp in pixels. At density 3 this gives 180; the error height is then 180 / 3 * 2 = 120,
     * and the end-of-list height is 90.
     */
    int loadingHeight = (int) (getResources().getDisplayMetrics().density * 60f);

    private void updateLoadingView(BallLoadingView loadingView, boolean isLoading, boolean hasError, boolean collapse) {
        // Collapse takes priority over loading and error, and height 0 hides the row while it
        // stays in the list.
        if (collapse) {
            ((LayoutParams) loadingView.getLayoutParams()).height = 0;
            loadingView.updateVisibility(true, false);
            loadingView.requestLayout();
        } else if (isLoading) {
            ((LayoutParams) loadingView.getLayoutParams()).height = loadingHeight;
            loadingView.updateVisibility(false, false);
            loadingView.requestLayout();
        } else if (hasError) {
            // The retry click listener gets both this list and the view that failed, so it can act
            // on the header or the footer.
            loadingView.setMessageAction("加载失败拉，点击重新加载", new LoadingRetryClickListener(this, loadingView));
            loadingView.updateVisibility(true, true);
            ((LayoutParams) loadingView.getLayoutParams()).height = loadingHeight / 3 * 2;
            loadingView.requestLayout();
        } else {
            // The footer and header show different end-of-list texts.
            loadingView.setMessageAction(loadingView == footerView ? "后续赛事敬请期待" : "没有更多了", null);
            loadingView.updateVisibility(true, true);
            ((LayoutParams) loadingView.getLayoutParams()).height = loadingHeight / 2;
            loadingView.requestLayout();
        }
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * @param isLoading 是否正在加载
     * @param isError   上次加载是否出错
     */
    public void setLoadingState(boolean isLoading, boolean isError, boolean isFooter) {
        setLoadingStateWithCollapse(isLoading, isError, isFooter, false);
    }

    public void setLoadingStateWithCollapse(boolean isLoading, boolean isError, boolean isFooter, boolean isCollapse) {
        if (isFooter) {
            updateLoadingView(footerView, isLoading, isError, isCollapse);
            // The flag becomes false while loading and true once loading stops, whatever the error
            // state.
            footerIdle = !isLoading;
        } else {
            updateLoadingView(headerView, isLoading, isError, isCollapse);
            headerIdle = !isLoading;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the group click as handled.
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (loadingListener != null) {
            // Forwards the visible range after the superclass has handled the scroll.
            loadingListener.onListScrolled(firstVisibleItem, visibleItemCount);
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Nothing is requested without a listener or with an empty adapter.
        if (loadingListener == null || getAdapter() == null
                || getAdapter().getCount() == 0) {
            return;
        }
        int firstVisibleItem = getFirstVisiblePosition();
        // Position 0 is the header row, because headers come first in the positions ListView
        // reports.
        if (firstVisibleItem == 0) {
            if(!headerIdle){
                loadingListener.onRefresh();
            }
        } else {
            int lastVisibleItem = getLastVisiblePosition();
            if(!footerIdle){
                // The count from getAdapter includes the header and footer rows, so this fires
                // once the footer row is on screen.
                if(lastVisibleItem == getAdapter().getCount()-1 ){
                    loadingListener.onLoadMore();
                }
            }
        }
    }

    /*
     * The names the live lists call these by.
     */
    public void setLoadState(boolean isLoading, boolean isError, boolean isFooter) {
        setLoadingState(isLoading, isError, isFooter);
    }

    public void updateLoadingState(boolean isLoading, boolean isError, boolean isFooter, boolean isCollapse) {
        setLoadingStateWithCollapse(isLoading, isError, isFooter, isCollapse);
    }

    public interface OnLoadingListener {

        public void onRefresh();

        public void onLoadMore();

        public void onListScrolled(int start, int count);

    }
}
