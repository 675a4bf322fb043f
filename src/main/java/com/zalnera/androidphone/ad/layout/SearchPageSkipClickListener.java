/*
 * Click handler for the search-page skip control. It posts message 11 with the view's requestCount
 * as arg1, whereas the close control posts message 9.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class SearchPageSkipClickListener implements View.OnClickListener {
    final SearchPageAdView searchView;

    SearchPageSkipClickListener(SearchPageAdView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        this.searchView.messageHandler.sendMessage(this.searchView.messageHandler
                        .obtainMessage(11, this.searchView.requestCount, 0, null));
    }
}
