/*
 * Turns a tap on the adapter's load-more control into one refresh request.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ExpandClickListener implements View.OnClickListener{

    final SearchResultListAdapter adapter;

    ExpandClickListener(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // isLoading makes repeat taps do nothing: only the first tap swaps the load-more text for
        // the loading view and calls refresh, and this class never clears the flag.
        if (!adapter.isLoading) {
            adapter.isLoading = true;
            adapter.loadMoreText.setVisibility(View.GONE);
            adapter.loadingView.setVisibility(View.VISIBLE);
            adapter.itemClickListener.refresh();
        }
    }
}
