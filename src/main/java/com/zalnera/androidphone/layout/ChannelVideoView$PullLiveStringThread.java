/*
 * Background thread that asks StreamManager for the live address of the view's current schedule
 * item. It passes the item's vid, category, subtitle and poster, the view's live offset, quality
 * index, channel type and live-stream flag, and the view itself. When the view has no live item it
 * does nothing.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.androidphone.ui.videoplayer.StreamManager;

/**
 * 实时地址拉取
 */
public class ChannelVideoView$PullLiveStringThread extends Thread {
    final ChannelVideoView channelView;

    public ChannelVideoView$PullLiveStringThread(ChannelVideoView channelVideoView) {
        super();
        this.channelView = channelVideoView;
    }

    @Override
    public void run() {
        if (channelView.playItem != null && channelView.playItem.liveInfo != null) {
            ScheduleItem liveInfo = channelView.playItem.liveInfo;
            StreamManager.getInstance().playLiveVideo(channelView.getContext(),
                    liveInfo.getVid(), liveInfo
                            .category, liveInfo.subtitle, liveInfo.posterUrl, channelView.offset,
                    channelView.currentIndex, channelView.playItem.channelType, channelView
                            .isLiveStream(), channelView);
        }
    }
}
