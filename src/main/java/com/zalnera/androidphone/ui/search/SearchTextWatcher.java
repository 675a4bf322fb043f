/*
 * Keeps the search bar's buttons in step with its text: the clear button shows while there is
 * text, and the voice button while the text is empty.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchResultActivity activity;
    SearchTextWatcher(SearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
        	activity.voiceSearchView.setVisibility(View.GONE);
        	activity.clearButton.setVisibility(View.VISIBLE);
        } else {
        	activity.voiceSearchView.setVisibility(View.VISIBLE);
        	activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, final int count) {
        // Every text change sets source to 1, the same value SearchButtonClickListener sets, until
        // another caller overwrites it.
        activity.source = 1;
    }
}
