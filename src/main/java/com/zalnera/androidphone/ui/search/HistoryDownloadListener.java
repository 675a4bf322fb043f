/*
 * Forwards SelectionListener events to SearchHistoryView. A data change hides the whole view, and
 * a change in one item's selection updates the view's delete state for that position.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.androidphone.ui.download.SelectionListener;

/**
 * 选择状态监听
 */
class HistoryDownloadListener implements SelectionListener {

    final SearchHistoryView view;

    HistoryDownloadListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onDataChanged() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onSelectionChanged(int position, boolean isSelected) {

        view.updateDeleteState(position, isSelected);
    }
}
