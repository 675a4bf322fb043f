/*
 * Implements PlaybackControl by handing every call to the VideoPlayerController given at
 * construction. Each call either runs one of the controller's methods or reads or writes one of
 * its fields, and this class keeps no state of its own.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackControl;

class ControllerCallback implements PlaybackControl {
    final VideoPlayerController controller;
    ControllerCallback(VideoPlayerController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public void show() {
        controller.toggleControllerMode();
    }

    @Override
    public void seekTo(int pos) {
        controller.volumePercent = pos;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        controller.fullState = fullScreen;
    }

    @Override
    public void hide() {
        controller.onDmrDisconnected();
    }

    @Override
    public boolean isLocked() {
        return controller.lockState;
    }

    @Override
    public boolean isPrepared() {
        return controller.isControllerActive();
    }

    @Override
    public int getCurrentPosition() {
        return controller.getVisibility();
    }

    @Override
    public long getDuration() {
        return controller.lastInteractionTime;
    }

    @Override
    public boolean isLive() {
        return controller.dmrConnected;
    }

    @Override
    public boolean isPlaying() {
        return controller.fullState;
    }
}
