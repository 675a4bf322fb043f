/*
 * Click handler bound to one channel that reports that channel to the adapter's selection
 * listener. The listener is read at click time, so one set later still receives the call, and
 * nothing happens if none is set.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class ChannelClickListener implements View.OnClickListener {
    final ChannelListAdapter adapter;
    final ChannelInfo channel;

    ChannelClickListener(ChannelListAdapter adapter, ChannelInfo channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onChannelSelected(channel);
        }
    }
}
