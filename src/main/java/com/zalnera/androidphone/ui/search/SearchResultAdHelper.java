/*
 * Ties an AdEventLogger to the search activity, adding only the activity reference.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.ad.player.AdEventLogger;

class SearchResultAdHelper extends AdEventLogger {
    final SearchResultActivity activity;
    SearchResultAdHelper(SearchResultActivity activity) {
        this.activity = activity;
    }
}
