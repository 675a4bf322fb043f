/*
 * Reads the music stream's current and maximum volume. When a controllerView exists, it stores and
 * shows the volume as a percent, and when a DMR is connected it sends that percent to playerState.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

class VolumeSyncTask implements Runnable {
    final VideoPlayerController controller;
    VolumeSyncTask(VideoPlayerController controller) {
        super();
        this.controller=controller;
    }

    public void run() {
        int capacity = controller.audioManager.getStreamMaxVolume(3);
        int vol = controller.audioManager.getStreamVolume(3);
        if (controller.controllerView != null) {
            // Integer percent: a volume of 6 out of 15 gives 600/15 = 40.
            controller.volumePercent = 100 * vol / capacity;
            controller.controllerView.showProgressValue(controller.volumePercent);
        }
        if (controller.dmrConnected) {
            controller.playerState.setVolume(100 * vol / capacity, vol == 0);
        }
    }
}
