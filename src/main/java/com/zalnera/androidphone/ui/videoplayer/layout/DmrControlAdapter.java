/*
 * Implements the fragment's IDMRControl interface for VideoPlayerController. It turns DMR events
 * into controller state changes and controllerView updates, and answers the fragment's queries
 * from controller fields.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;

class DmrControlAdapter implements VideoPlayerFragment.IDMRControl {
    final VideoPlayerController controller;
    DmrControlAdapter(VideoPlayerController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public void onDmrStopped() {
        controller.controllerView.showCaption(PlayerManager.getQualityName(controller.playerState.getQualityLevel(), controller.getContext()));
    }

    @Override
    public void onDmrReady() {
        // Resets the player state first, then runs the controller's onDmrDisconnected, in that
        // order.
        controller.playerState.reset();
        controller.onDmrDisconnected();
    }

    @Override
    public void onDmrProgress(int position, int duration) {
        // Both values are multiplied by 1000 before updateTime, so a position of 75 and a duration
        // of 600 become 75000 and 600000.
        controller.controllerView.updateTime((long) (position * 1000), (long) (duration * 1000));
    }

    @Override
    public void onDmrVolume(int percent, boolean muted) {
        controller.controllerView.showProgressValue(percent);
    }

    @Override
    public void onDmrDevice(PlayingDeviceInfo info) {
        // Sets dmrConnected, which PlayerControlAdapter and VolumeSyncTask check to choose how
        // volume is applied.
        controller.dmrConnected = true;
    }

    @Override
    public boolean isSeekBarTracking() {
        return controller.isSeeking();
    }

    @Override
    public void setPlayItem(PlayItem item) {
        // A null item is allowed and shows a null title.
        controller.showTitle(item == null ? null : item.getTitle(controller.getContext()));
    }

    @Override
    public void refresh() {
        controller.refreshState();
    }

    @Override
    public void onDmrUrl(String url) {
        controller.controllerView.showNote(url);
    }

    @Override
    public void onDmrPlayState(boolean playing) {
        // The playing flag is not read here; the view is refreshed either way.
        controller.controllerView.refreshView();
    }

    @Override
    public boolean isDmrActive() {
        return controller.locked;
    }

    @Override
    public void onDmrPaused(boolean paused) {
        controller.controllerView.refreshView();
    }
}
