package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;

/**
 * Reflects DMR renderer events in the controller's view.
 */
class DmrControlAdapter implements VideoPlayerFragment.IDMRControl {
    final VideoPlayerController controller;
    DmrControlAdapter(VideoPlayerController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public void onDmrStopped() {
        // Restores the quality label from the local player state.
        controller.controllerView.setQualityText(PlayerManager.getQualityName(controller.playerState.getQualityLevel(), controller.getContext()));
    }

    @Override
    public void onDmrReady() {
        // The player state is reset before the disconnect handling runs.
        controller.playerState.reset();
        controller.onDmrDisconnected();
    }

    @Override
    public void onDmrProgress(int position, int duration) {
        // DMR reports seconds, and the display takes milliseconds. For example, 90 becomes 90000.
        controller.controllerView.updateTimeDisplay((long) (position * 1000), (long) (duration * 1000));
    }

    @Override
    public void onDmrVolume(int percent, boolean muted) {
        controller.controllerView.setVolumePercent(percent);
    }

    @Override
    public void onDmrDevice(PlayingDeviceInfo info) {
    }

    @Override
    public void onDmrUrl(String url) {
        controller.controllerView.setStreamUrl(url);
    }

    @Override
    public void onDmrPlayState(boolean playing) {
        controller.controllerView.refresh();
    }

    @Override
    public boolean isDmrActive() {
        return controller.locked;
    }

    @Override
    public void onDmrPaused(boolean paused) {
        controller.controllerView.refresh();
    }
}
