/*
 * Works as a select-all toggle for history rows.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * 全选/全不选
 */
class HistoryToggleClickListener implements View.OnClickListener {

    final SearchHistoryView view;

    HistoryToggleClickListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // If every row is already selected, the click clears them all; any partial or empty
        // selection becomes a full one.
        if(view.historyAdapter.isAllSelected()) {
            view.historyAdapter.deselectAll();
        }else{
            view.historyAdapter.selectAll();
        }
    }
}
