/*
 * Click listener that asks the owning detail activity to retry playback when the bound view is
 * tapped.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ChannelDetailActivity owner;

    ActionClickListener(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }
    @Override
    public void onClick(View v) {
        owner.retryPlay();
    }
}
