/*
 * Reads controller.player on every call, so it always follows whichever bridge the controller
 * currently holds. Queries fall back to false or 0 when there is no bridge. seekTo, setVolume,
 * pause and play dereference the bridge directly and need one to be present. reset is the only
 * command that tolerates its absence.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerBridge;

/**
 * The player as the gesture, volume and DMR adapters of VideoPlayerController see it, over the
 * player bridge. The bridge reports the duration as getVolume and the quality level as
 * getPosition.
 */
class PlayerStateAdapter {
    final VideoPlayerController controller;

    PlayerStateAdapter(VideoPlayerController controller) {
        this.controller = controller;
    }

    private PlayerBridge bridge() {
        return controller.player;
    }

    /**
     * Busy until the player (or the cast device) can take commands.
     */
    boolean isBusy() {
        // Always the exact negation of isPrepared, since both read isControllerVisible.
        return bridge() == null || !bridge().isControllerVisible();
    }

    boolean isPrepared() {
        return bridge() != null && bridge().isControllerVisible();
    }

    boolean isLive() {
        return bridge() != null && bridge().isLive();
    }

    boolean isPlaying() {
        return bridge() != null && bridge().isPlayerReady();
    }

    int getCurrentPosition() {
        return bridge() == null ? 0 : bridge().getCurrentPosition();
    }

    int getDuration() {
        return bridge() == null ? 0 : bridge().getVolume();
    }

    int getQualityLevel() {
        return bridge() == null ? 0 : bridge().getPosition();
    }

    void seekTo(int position, boolean manually) {
        bridge().seekToAndPlay(position, manually);
    }

    void setVolume(int volume, boolean muted) {
        bridge().setVolumeAnimated(volume, muted);
    }

    void pause() {
        bridge().release();
    }

    void play() {
        bridge().resume();
    }

    /**
     * Back to local playback after the cast ends.
     */
    void reset() {
        if (bridge() != null) {
            bridge().pausePlayback();
        }
    }
}
