/*
 * Runs StreamManager.playItem on its own thread with the view's context, play item and current
 * index, passing the view as the last argument.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.videoplayer.StreamManager;

class VideoLoadThread extends Thread {
    final ChannelVideoView view;

    VideoLoadThread(ChannelVideoView _view) {
        view = _view;
    }

    public void run() {
        StreamManager.getInstance().playItem(view.getContext(), view.playItem, view.currentIndex, view);
    }
}
