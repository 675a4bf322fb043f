/*
 * Starts a search when the keyboard's search action fires.
 */
package com.zalnera.androidphone.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索框编辑监听
 */
class SearchEditorActionListener2 implements  TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = false;

        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.activity.hideKeyboard();
            this.activity.startSearch();
            handled = true;
        }

        // Returning true only for IME_ACTION_SEARCH consumes that action. Returning false for
        // every other action lets the TextView apply its default handling.
        return handled;
    }
}
