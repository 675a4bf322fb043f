package com.zalnera.androidphone.ui.detail.helper;

/**
 * 播放模式
 */
public enum PlayMode{
    /**
     * The two states OrientationSensor switches between.
     */
    MODE_HALFPLAY,//半屏播放模式
    MODE_FULLPLAY//全屏播放模式
}
