/*
 * Lets the host react when MessageLayout data changes.
 */
package com.zalnera.androidphone.ui.usercenter;

/**
 * 消息页数据有变化（例如回复成功）时的回调
 */
public interface MessageCallback {
    void onMessageChanged();
}
