/*
 * Runs a search for a keyword from the query callback: it hides the keyboard, fills the box, sets
 * source to 6, then searches.
 */
package com.zalnera.androidphone.ui.search;

/**
 * 搜索结果回调
 */
class SearchResultCallback implements QueryCallback {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordChanged(String keywords) {
        this.activity.hideKeyboard();
        this.activity.fillKeyword(keywords);
        this.activity.source = 6;
        this.activity.startSearch();
    }
}
