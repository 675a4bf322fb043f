/*
 * Routes taps on history rows. In edit mode the adapter handles the click itself; otherwise the
 * row's keyword goes to the history listener.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击历史记录监听
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchHistoryView view;

    HistoryItemClickListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // editMode alone decides what a tap means.
        if (this.view.editMode) {
            this.view.historyAdapter.onItemClick(parent, view, position, id);
        } else {
            String keyword = (String) this.view.historyAdapter.getItem(position);
            // The listener is optional; if none is set, a tap outside edit mode does nothing.
            if (this.view.historyListener != null) {
                this.view.historyListener.onKeywordChanged(keyword);
            }
        }

    }
}
