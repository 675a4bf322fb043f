/*
 * Handles the collapse control by switching the shared SearchHistoryView out of edit mode.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * 收起
 */
class HistoryCollapseClickListener implements View.OnClickListener {

    final SearchHistoryView view;

    HistoryCollapseClickListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setEditMode(false);
    }


}
