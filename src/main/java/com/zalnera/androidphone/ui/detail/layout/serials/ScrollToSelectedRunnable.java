/*
 * Scrolls the page-tab strip just far enough to bring one tab fully into view, using the tab's
 * laid-out bounds and the strip's current scroll and width.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

/**
 * 把分页标签栏横向滚到选中的标签可见。
 */
class ScrollToSelectedRunnable implements Runnable {
    final BaseSerialsDetailView view;
    final View button;

    ScrollToSelectedRunnable(BaseSerialsDetailView view, View button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public void run() {
        if (view.tabScroll != null) {
            int left = button.getLeft();
            int right = button.getRight();
            int scrollX = view.tabScroll.getScrollX();
            int width = view.tabScroll.getWidth();
            // With a width of 300 and scrollX 100, a tab spanning 350–420 scrolls to 120 and one
            // spanning 80–150 scrolls to 80; a tab already fully visible causes no scroll.
            if (left < scrollX) {
                view.tabScroll.smoothScrollTo(left, 0);
            } else if (right > scrollX + width) {
                view.tabScroll.smoothScrollTo(right - width, 0);
            }
        }
    }
}
