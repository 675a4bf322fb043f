/*
 * Builds a virtual episode list for a video group and posts it to the activity's handler as the
 * serials-loaded message 1004, or posts the parse-failure message 1011 if building throws.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;

class VideoListRunnable implements Runnable {
    final ChannelDetailActivity owner;
    final VideoGroup channelData;

    VideoListRunnable(ChannelDetailActivity channelDetailActivity, VideoGroup channelData) {
        owner = channelDetailActivity;
        this.channelData = channelData;
    }

    @Override
    public void run() {
        try {
            // The current detail's video count only presizes the new list, which is separate from
            // the detail's own list.
            ArrayList<Video> filled = new ArrayList<Video>(owner.channelDetail.getVideos().size());
            DetailHelper.fillVirtualVideos(filled, owner.getApplicationContext(), channelData.groupId,
                    owner.channelDetail.description);
            // serials loaded
            owner.errorHandler.sendMessage(owner.errorHandler.obtainMessage(1004,
                    filled));
        } catch (Exception e) {
            // json parse failed
            owner.errorHandler.sendEmptyMessage(1011);
        }
    }
}
