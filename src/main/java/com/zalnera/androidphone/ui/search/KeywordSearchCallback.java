/*
 * Searches for a keyword picked from a list: it fills the search box, sets the activity's source
 * to 2, then starts the search.
 */
package com.zalnera.androidphone.ui.search;

/**
 * 关键字搜索回调
 */
class KeywordSearchCallback implements KeywordSelectCallback {
    final SearchActivity activity;

    KeywordSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordSelected(String keywords) {
        this.activity.fillKeyword(keywords);
        // source is set after filling the box, so the value stays 2.
        this.activity.source = 2;
        this.activity.startSearch();
    }
}
