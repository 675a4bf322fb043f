package com.zalnera.androidphone.layout;

/**
 * 视频播放时上下层消息传递
 */
public interface ChannelVideoView$IStateChangeListener
{
    void onReset();

    void onOpen(int buffer);

    void onLoading(int percent);

    void onPlayStart();

    void onChannelChanged(int channelIndex);

    void onStop();

    void onPause();

    boolean isAdPlaying();

    void onVipPlay();

    void onSeekDone(boolean isComplete);

    void onTrailerStart();
};
