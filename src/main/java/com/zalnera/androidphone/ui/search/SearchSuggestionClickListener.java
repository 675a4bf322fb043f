/*
 * Starts a search when a suggestion row is tapped, after setting source to 5 and logging the
 * click.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.dac.event.DacSender;

/**
 * 搜索提示点击监听
 */
class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        this.activity.source = 5;

        // The logged keyword is the trimmed text of the box. The position is sent one-based, so
        // the first row reports 1.
        String key = activity.searchInput.getText().toString().trim();
        DacSender.sendClick(this.activity, key, position + 1);
        this.activity.startSearch();
    }
}
