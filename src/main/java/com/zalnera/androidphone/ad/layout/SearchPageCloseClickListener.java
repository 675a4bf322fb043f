/*
 * Click handler for the search-page close control. It posts message 9 with the view's requestCount
 * as arg1, the same message the MRAID hide callback sends.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class SearchPageCloseClickListener implements View.OnClickListener {
    final SearchPageAdView searchView;

    SearchPageCloseClickListener(SearchPageAdView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        this.searchView.messageHandler.sendMessage(this.searchView.messageHandler.obtainMessage(9, searchView.requestCount, 0, null));
    }
}
