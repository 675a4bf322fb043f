/*
 * Shows or hides the panel's overlay tab while the list scrolls, and unpins the filter when
 * scrolling stops. It does nothing while the list is idle or while BackToTopClickListener has the
 * filter pinned. The tab stays hidden while a header row is still the first visible item;
 * otherwise it shows the selected filter text, if there is any.
 */
package com.zalnera.androidphone.ui.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {

    final CategoryPanel panel;

    ScrollVisibilityListener(CategoryPanel panel) {
        this.panel = panel;
        // Starts as idle, so onScroll calls before the first scroll-state change do nothing.
        scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    private int scrollState;

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!panel.filterFixed) {
                // An open overlay filter is closed as soon as the user scrolls.
                if (panel.filterViewOverlay.getVisibility() == View.VISIBLE) {
                    panel.filterViewOverlay.setVisibility(View.GONE);
                }

                if (firstVisibleItem < ((ListView) view).getHeaderViewsCount()) {

                    panel.overlayTab.setVisibility(View.GONE);
                } else {

                    if (TextUtils.isEmpty(panel.selectedFilterText)) {

                        panel.overlayTab.setVisibility(View.GONE);
                    } else {

                        panel.overlayTab.setVisibility(View.VISIBLE);
                        panel.overlayTab.setText(panel.selectedFilterText);
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching idle ends the pin set by the back-to-top tap, so the smooth scroll that tap
        // started causes no tab changes here.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            panel.filterFixed = false;
        }
        this.scrollState = scrollState;
    }
};
