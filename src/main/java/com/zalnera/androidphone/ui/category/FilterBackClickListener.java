/*
 * Click handler that calls loadData on ChannelListFilterActivity again, the same action as
 * FilterRetryClickListener.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class FilterBackClickListener implements View.OnClickListener {
    final ChannelListFilterActivity activity;

    FilterBackClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
