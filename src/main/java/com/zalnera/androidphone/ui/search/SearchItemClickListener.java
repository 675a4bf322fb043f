/*
 * Starts a new search when a row of the attached list is tapped, using the trimmed search box text
 * rather than the row's data, and logs the click first.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.dac.event.DacSender;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.source = 5;
        String query = activity.searchInput.getText().toString().trim();
        // The logged position is one-based: the first row, position 0, is sent as 1.
        DacSender.sendClick(activity, query, position + 1);

        activity.hideKeyboard();

        activity.resetSearch(query);
        activity.saveKeyword(query);
    }
}
