/*
 * Passes detail-loaded events to the owning activity, which switches to the video group that was
 * loaded.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.VideoGroup;

class DetailDataCallback implements DetailDataListener {
    final ChannelDetailActivity owner;

    DetailDataCallback(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onDetailLoaded(VideoGroup detail) {
        owner.switchEpisode(detail);
    }
}
