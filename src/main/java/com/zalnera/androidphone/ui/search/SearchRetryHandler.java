/*
 * Answers a refresh request by asking the activity to load more with argument 0, the value
 * SearchScrollListener uses in topic mode.
 */
package com.zalnera.androidphone.ui.search;

class SearchRetryHandler implements SearchRefreshListener {
    final SearchResultActivity activity;
    SearchRetryHandler(SearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void refresh() {
        activity.loadMore(0);
    }
}
