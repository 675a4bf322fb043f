/*
 * Keeps the search box's side buttons in step with its text, and resets source on every text
 * change.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文本监听
 */
class SearchTextWatcher2 implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher2(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit, including a setText from code, sets source to 1. Any other source value must
        // therefore be set after the text is filled.
        this.activity.source = 1;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Text that isn't empty shows the clear button in place of voice search; empty text swaps
        // them back. Exactly one of the two is visible after each change.
        if(s.length() > 0){
            activity.voiceSearchView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        }else{
            activity.voiceSearchView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
