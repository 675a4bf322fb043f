/*
 * Runs on the UI thread and passes the stored value to the controller's setQualityLevel, but only
 * while a controller exists.
 */
package com.zalnera.androidphone.layout;

class ControlUpdateTask implements Runnable {

    final PlayerStateListener listener;
    final int value;

    ControlUpdateTask(PlayerStateListener listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        if (listener.fragment.controller != null) {
            listener.fragment.controller.setQualityLevel(value);
        }
    }
}
