/*
 * Adds the pull-down header and load-more footer to a ListView and turns raw touch events into
 * refresh and load-more actions. The header is an ordinary list header whose layout height is
 * changed to reveal it. The footer is a clickable list footer. The refreshing and loadingMore
 * flags hold back repeat requests until stopRefresh or stopLoadMore clears them. Each action is
 * reported to the owner through Callback. onTouchEvent expects the full event stream, and its
 * return value and its rewrite of the first pull move tell the owner how to treat the event.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的公共部分：列表头（下拉时变高）、列表尾（加载更多）和触摸处理。
 * PullToRefreshListView 与 PullToRefreshExpandableListView 共用。
 */
class PullRefreshHelper implements View.OnClickListener {

    /** 头部拉出超过这个高度（px）松手才刷新 */
    static final int REFRESH_HEIGHT = 60;
    /** 拉动距离与头部高度之比 */
    static final float OFFSET_RADIO = 1.8f;

    interface Callback {
        void onPullMove(float deltaY);

        void onRefresh();

        void onLoadMore();
    }

    final ListView list;
    final Callback callback;
    final LinearLayout header;
    final TextView headerText;
    final ProgressBar headerProgress;
    final LinearLayout footer;
    final TextView footerText;
    final ProgressBar footerProgress;

    boolean pullRefreshEnable = true;
    boolean pullLoadEnable = true;
    boolean refreshing;
    boolean loadingMore;
    boolean footerAdded;
    /**
     * -1 marks that no move is being followed; the first event after a reset takes its position
     * from that event.
     */
    private float lastY = -1;
    private float downY;
    private boolean pulling;

    PullRefreshHelper(ListView list, Callback callback) {
        this.list = list;
        this.callback = callback;
        Context context = list.getContext();
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        header.addView(headerProgress, new LinearLayout.LayoutParams(40, 40));
        header.addView(headerText);
        // The header starts at height 0, so it takes no space until it is pulled.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerText = new TextView(context);
        footerText.setText("查看更多");
        footer.addView(footerProgress, new LinearLayout.LayoutParams(40, 40));
        footer.addView(footerText);
        footer.setOnClickListener(this);
        // Not selectable, so the list never treats the header as a clickable item.
        list.addHeaderView(header, null, false);
    }

    /** 列表尾在第一次设置适配器前加上，不能加载更多时隐藏 */
    void attachFooter() {
        if (!footerAdded) {
            // The guard stops a second call from adding the same footer twice; later calls only
            // update its visibility.
            list.addFooterView(footer, null, false);
            footerAdded = true;
        }
        footer.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
    }

    int getHeaderHeight() {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Height never goes below 0. While refreshing, the label is left alone so "正在刷新..." stays.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        if (!refreshing) {
            headerText.setText(lp.height > REFRESH_HEIGHT ? "松开刷新" : "下拉刷新");
        }
    }

    /** 头部随拉动变高 */
    void pullMove(float deltaY) {
        // Called with 66.6f on a closed header, this sets 66 after the int cast. That is over
        // REFRESH_HEIGHT, so the label switches to release.
        setHeaderHeight((int) (getHeaderHeight() + deltaY));
        // Keeps the list at the top so the header stays in view while it grows.
        list.setSelection(0);
    }

    /**
     * 处理触摸：在顶部向下拉时拉出头部，松手时够高就刷新；在底部向上拉过 REFRESH_HEIGHT 时加载更多。
     * 返回 true 表示事件已用掉。
     */
    boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                downY = lastY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && list.getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // The finger distance is divided by OFFSET_RADIO, so a 90px move sends 50.
                    callback.onPullMove(deltaY / OFFSET_RADIO);
                    if (!pulling) {
                        // 开始拉动时让列表取消按下状态，松手或按住时不触发条目点击、长按
                        pulling = true;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (list.getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // Releasing with the header over REFRESH_HEIGHT starts a refresh; otherwise it
                    // snaps closed. A header held open by a refresh in progress is left as it is.
                    if (pullRefreshEnable && !refreshing && getHeaderHeight() > REFRESH_HEIGHT) {
                        startRefresh();
                    } else if (!refreshing) {
                        setHeaderHeight(0);
                    }
                } else if (pullLoadEnable && !loadingMore && downY - ev.getRawY() > REFRESH_HEIGHT
                        && list.getAdapter() != null
                        && list.getLastVisiblePosition() >= list.getAdapter().getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return false;
    }

    void startRefresh() {
        refreshing = true;
        // The header rests at exactly REFRESH_HEIGHT while the refresh runs.
        setHeaderHeight(REFRESH_HEIGHT);
        headerText.setText("正在刷新...");
        headerProgress.setVisibility(View.VISIBLE);
        callback.onRefresh();
    }

    void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        setHeaderHeight(0);
    }

    void startLoadMore() {
        // Blocks the footer click and the upward pull from starting a second load before
        // stopLoadMore is called.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        footerText.setText("正在加载...");
        footerProgress.setVisibility(View.VISIBLE);
        callback.onLoadMore();
    }

    void stopLoadMore() {
        loadingMore = false;
        footerText.setText("查看更多");
        footerProgress.setVisibility(View.GONE);
    }

    void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Turning refresh off collapses the header at once, even during a refresh, and
            // Callback is not told.
            stopRefresh();
        }
    }

    void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            stopLoadMore();
        }
    }

    /** 点列表尾加载更多 */
    @Override
    public void onClick(View v) {
        // The footer is hidden when loading is off, but the check also covers a click that arrives
        // anyway.
        if (pullLoadEnable) {
            startLoadMore();
        }
    }
}
