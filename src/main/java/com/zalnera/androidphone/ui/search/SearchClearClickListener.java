/*
 * Empties the search box and returns focus to it, so the user can type a new query at once.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * 清空搜索监听
 */
class SearchClearClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchInput.setText("");
        this.activity.searchInput.requestFocus();
    }
}
