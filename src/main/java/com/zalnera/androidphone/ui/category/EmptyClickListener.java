/*
 * Retries from the empty view: clearing onRefresh makes requestChannels show the loading view and
 * lets the result be posted, without using the cache.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ChannelCategoryFragment fragment;

    EmptyClickListener(ChannelCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefresh = false;
        fragment.requestChannels(false);
    }
};
