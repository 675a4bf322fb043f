/*
 * Routes the keyboard's search action to the search button, so both start a search the same way.
 */
package com.zalnera.androidphone.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResultActivity activity;
    SearchEditorActionListener(SearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 键盘右下角搜索键：触发搜索按钮
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (activity.searchButton != null) {
                activity.searchButton.performClick();
            }
            // The search action is reported as handled even when searchButton is null; any other
            // action returns false so the default handling runs.
            return true;
        }
        return false;
    }
}
