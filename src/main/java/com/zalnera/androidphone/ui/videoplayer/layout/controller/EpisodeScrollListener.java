/*
 * Keeps the page-tab strip in step with the episode list. On each scroll it asks the selector
 * which page the visible items fall in. When that differs from selectedTab, it scrolls the strip
 * to that tab and selects it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class EpisodeScrollListener implements AbsListView.OnScrollListener {
    final VideoSelector selector;

    EpisodeScrollListener(final VideoSelector videoSelector) {
        super();
        this.selector = videoSelector;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (this.selector.tabScroll != null) {
            // The strip's first child holds one view per page tab, indexed by page.
            final ViewGroup viewGroup = (ViewGroup)this.selector.tabScroll.getChildAt(0);
            final int pageIndexFor = this.selector.pageIndexFor(firstVisibleItem, visibleItemCount, totalItemCount);
            // A negative index means no page applies; skipping the current tab avoids re-scrolling
            // on each of the many scroll callbacks.
            if (pageIndexFor >= 0 && pageIndexFor != this.selector.selectedTab) {
                final View child = viewGroup.getChildAt(pageIndexFor);
                this.selector.tabScroll.smoothScrollTo(child.getLeft(), 0);
                this.selector.selectTab(pageIndexFor);
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
    }
}
