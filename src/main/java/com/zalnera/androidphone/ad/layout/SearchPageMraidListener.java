/*
 * Routes MRAID events from a search-page ad to its SearchPageAdView. Hide posts message 9 with the
 * current requestCount, and open and expand load a URL through showPage. The custom-close flag
 * toggles the view's own close button, and close is ignored.
 */
package com.zalnera.androidphone.ad.layout;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.ad.mraid.MraidExpandProperties;
import com.zalnera.android.ad.mraid.MraidListener;

class SearchPageMraidListener implements MraidListener {
    final SearchPageAdView searchView;

    SearchPageMraidListener(SearchPageAdView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onHide() {
        this.searchView.messageHandler.sendMessage(this.searchView.messageHandler.obtainMessage(9, this.searchView.requestCount, 0, null));
    }

    @Override
    public void onOpen(String url) {
        this.searchView.showPage(url);
    }

    @Override
    public void onExpand(String mraidUrl,
            MraidExpandProperties mraidExpandProperties) {
        // An expand without a URL is ignored and leaves mraidLoaded unchanged. Only a non-empty
        // URL marks the MRAID content loaded before showing it.
        if (!TextUtils.isEmpty(mraidUrl)) {
            this.searchView.mraidLoaded = true;
            this.searchView.showPage(mraidUrl);
        }
    }

    @Override
    public void onClose() {// no repsonse
    }

    @Override
    public void onUseCustomClose(boolean shouldUseCustomClose) {
        // When the creative draws its own close control, the native button is set to GONE;
        // otherwise it is shown.
        if (!shouldUseCustomClose) {
            this.searchView.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.searchView.closeButton.setVisibility(View.GONE);
        }
    }
}
