/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus does nothing.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchResultActivity activity;
    SearchFocusListener(SearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard();
        }
    }
}
