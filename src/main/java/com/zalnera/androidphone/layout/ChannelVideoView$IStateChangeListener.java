/*
 * Callbacks through which ChannelVideoView reports player and ad events upward (open state codes,
 * loading percent, start, quality change, stop, errors) and asks the upper layer whether an ad is
 * currently playing.
 */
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

    /** 前贴片广告结束（true）或暂停（false） */
    void onAdStateChanged(boolean finished);

    /** 广告上按了返回 */
    void onAdPaused();

    /** 广告上切换了全屏 */
    void onAdResumed();

    /** 播到片尾（跳过片尾的位置） */
    void onPlayEnd();

    /** 取流或播放出错，code 为错误码 */
    void onPlayError(int code);
};
