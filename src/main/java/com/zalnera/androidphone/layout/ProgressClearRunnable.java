/*
 * Posted when polling ends: clears the controller's subtitle text and drops the fragment's
 * dmcConfig.
 */
package com.zalnera.androidphone.layout;

class ProgressClearRunnable implements Runnable {
    final ProgressPollThread owner;

    ProgressClearRunnable(ProgressPollThread _owner) {
        owner = _owner;
    }

    public void run() {
        owner.fragment.controller.setSubtitleText(null);
        owner.fragment.dmcConfig = null;
    }
}
