/*
 * Closes the search screen, clearing the keyword through setKeyword before finishing the activity.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener{
    final SearchResultActivity activity;
    SearchCloseClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	activity.setKeyword("");
    	activity.finish();
    }
}
