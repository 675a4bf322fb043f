/*
 * Sets the fragment's start position on the handler's thread from the stats key string captured in
 * onLoading, parsed to an int by ParseUtil.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.network.ParseUtil;

/**
 * 设置起始播放位置
 *
 */
class PositionUpdateTask implements Runnable {

    final PlayerStateListener listener;
    final String value;

    PositionUpdateTask(PlayerStateListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        listener.fragment.setStartPosition(ParseUtil.parseInt(value));
    }
}
