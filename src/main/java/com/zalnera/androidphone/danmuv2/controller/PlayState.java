package com.zalnera.androidphone.danmuv2.controller;

/**
 * 绘制弹幕算是一个子线程，只是handler监听和执行消息在Looper指定的线程中执行
 */
public enum PlayState {

    /**
     * 已初始化[未启动]
     */
    IDLE,
    /**
     * 正在传送弹幕[已启动]
     */
    PLAYING,
    /**
     * 已暂停
     */
    PAUSE,
    /**
     * 已停止[未启动]
     */
    STOP
}
