package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;

/**
 * ChannelVideoView 开始播放点播分集或直播节目时通知播放器界面
 */
public interface VideoPlayerFragment$Callback {
    void onVideoPlay(Video video);

    void onLivePlay(ScheduleItem liveInfo);
}
