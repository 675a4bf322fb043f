/*
 * Posted to the UI thread, this runnable makes the controller call refreshState so the cached
 * playback state is applied to the current views.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * 在界面线程里把缓存的播放状态重新同步到当前的控制视图
 */
class RefreshRunnable implements Runnable {
    final VideoPlayerController controller;

    RefreshRunnable(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshState();
    }
}
