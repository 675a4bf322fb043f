package com.zalnera.android.data.dac2;

/**
 * Milestones passed to PlayTimings.recordEvent, each stamped on arrival.
 */
public enum TimingEvent {
    AD_START, // 广告开始加载
    AD_END, // 广告结束
    STEAMING_SDK_START, // 取流SDK开始执行
    STEAMING_SDK_END,// 取流SDK结束执行
    PLAYER_BUFFING_START, // buffering开始
    PLAYER_BUFFING_END, // buffering结束
    PLAYER_OPEN_START, // openurl
    PLAYER_PREPARED, // 到prepared，
    SEEK,
}
