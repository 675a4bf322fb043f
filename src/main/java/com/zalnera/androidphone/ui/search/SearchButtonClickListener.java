/*
 * Starts a new search from the trimmed text in the search box when the search button is tapped.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchResultActivity activity;
    SearchButtonClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// The keyboard is hidden even when the trimmed text is empty and no search follows.
    	activity.hideKeyboard();
        String newKeyword = activity.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(newKeyword)) {
            activity.source = 1;
            activity.resetSearch(newKeyword);
            activity.saveKeyword(newKeyword);
        }
    }
}
