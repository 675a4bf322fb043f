/*
 * Implements PlayerController by turning control-bar actions into calls on the controller's
 * playerState and updates to its controllerView. Most actions that change playback or volume are
 * dropped while playerState.isBusy() is true, and seeking also needs isControllerActive(). Volume
 * state is shared with VolumeSyncTask and DmrControlAdapter through the controller's volumePercent
 * and dmrConnected fields.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

import com.zalnera.androidphone.layout.MediaControllerBase;

class PlayerControlAdapter implements PlayerController {
    final VideoPlayerController controller;
    PlayerControlAdapter(VideoPlayerController controller) {
        super();
        this.controller=controller;
    }

    @Override
    public void onPlayProgressChanged(int progress) {
        if (!controller.playerState.isBusy()) {
            controller.controllerView.showProgressValue(progress);
        }
    }

    @Override
    public void onSeekRangeChanged(int startTime, int endTime) {
        if (!controller.playerState.isBusy()) {
            // The current position is read from playerState and passed with startTime to
            // updateTime, after the new range is shown.
            int currentTime = PlayerControlAdapter.this.controller.playerState.getCurrentPosition();
            PlayerControlAdapter.this.controller.controllerView.showTimeRange(startTime, endTime);
            PlayerControlAdapter.this.controller.controllerView.updateTime((long) startTime, (long) currentTime);
        }
    }

    @Override
    public void seekTo(int progress, boolean fromUser) {
        if (!controller.playerState.isBusy() && controller.isControllerActive()) {
            controller.playerState.seekTo(progress, fromUser);
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        PlayerControlAdapter.this.controller.controllerView.setEnabledState(enabled);
    }

    @Override
    public boolean isVolumeDisabled() {
        return !controller.dmrConnected;
    }

    @Override
    public int getVolumeLevel() {
        return controller.volumePercent;
    }

    @Override
    public void setVolumeLevel(int percent) {
        // While playback is busy the call is dropped and volumePercent keeps its old value.
        if (!controller.playerState.isBusy()) {
            PlayerControlAdapter.this.controller.volumePercent = percent;
            PlayerControlAdapter.this.controller.controllerView.showProgressValue(percent);
            // With a DMR connected the percent goes to playerState unchanged. Otherwise it is
            // scaled to the music stream's maximum (stream type 3): for example, 40 percent of a
            // maximum of 15 gives 40*15/100 = 6.
            if (PlayerControlAdapter.this.controller.dmrConnected) {
                PlayerControlAdapter.this.controller.playerState.setVolume(percent, percent == 0);
            } else {
                int vol = PlayerControlAdapter.this.controller.audioManager.getStreamMaxVolume(3);
                // Integer division truncates, so a small percent can become 0 and is then sent as
                // muted; 5 percent of 15 gives 75/100 = 0.
                vol = percent * vol / 100;
                PlayerControlAdapter.this.controller.playerState.setVolume(vol, vol == 0);
            }
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public boolean isPlaybackBusy() {
        return PlayerControlAdapter.this.controller.playerState.isBusy();
    }

    @Override
    public void setLocked(boolean locked) {
        PlayerControlAdapter.this.controller.locked = locked;
    }

    @Override
    public void showPlayerBar() {
        PlayerControlAdapter.this.controller.controllerView.showControls();
    }

    @Override
    public void skipBy(int seconds) {
        if (!controller.playerState.isBusy() && controller.isControllerActive()) {
            // Seconds are turned into milliseconds and added to the current position, so 30000
            // plus a 10-second skip gives 40000. Negative seconds move back, and no clamping is
            // done here.
            PlayerControlAdapter.this.controller.playerState.seekTo(getCurrentPosition() + (seconds * 1000), false);
            PlayerControlAdapter.this.controller.controllerView.showQuality(seconds);
        }
    }

    @Override
    public boolean isControllerShowing() {
        return controller.isControllerActive() && PlayerControlAdapter.this.controller.getVisibility() == View.VISIBLE;
    }

    @Override
    public void togglePlayPause() {
        // Toggling needs the player to be idle, prepared and not live; the view is refreshed
        // afterwards even when nothing changed.
        if (!controller.playerState.isBusy() && controller.playerState.isPrepared() && !controller.playerState.isLive()) {
            if (controller.playerState.isPlaying()) {
                PlayerControlAdapter.this.controller.playerState.pause();
            } else {
                PlayerControlAdapter.this.controller.playerState.play();
            }
        }
        PlayerControlAdapter.this.controller.controllerView.refreshView();
    }

    @Override
    public void toggleFullscreen() {
        // Outside FULL mode this shows everything; in FULL mode it resets through the controller's
        // onReset.
        if (PlayerControlAdapter.this.controller.controllerView.getMode() != MediaControllerBase.ControllerMode.FULL) {
            PlayerControlAdapter.this.controller.showAll();
        } else {
            PlayerControlAdapter.this.controller.onReset();
        }
    }

    @Override
    public int getCurrentPosition() {
        return PlayerControlAdapter.this.controller.playerState.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return PlayerControlAdapter.this.controller.playerState.getDuration();
    }
}
