/*
 * Retry button handler that runs ChannelListFilterActivity.loadData again, the same action as
 * FilterBackClickListener.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class FilterRetryClickListener implements View.OnClickListener {
    final ChannelListFilterActivity activity;

    FilterRetryClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
