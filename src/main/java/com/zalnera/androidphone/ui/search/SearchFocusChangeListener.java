/*
 * Hides the soft keyboard whenever the search box loses focus; gaining focus does nothing here.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * 搜索框焦点监听
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if( !hasFocus ) {
            this.activity.hideKeyboard();
        }
    }
}
