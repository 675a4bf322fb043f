/*
 * Shows the polled text as the controller's subtitle; polling is checked again when this runs, so
 * a post that arrives after polling stops changes nothing.
 */
package com.zalnera.androidphone.layout;

class ProgressUpdateRunnable implements Runnable {
    final ProgressPollThread owner;
    final String text;

    ProgressUpdateRunnable(ProgressPollThread _owner, String _text) {
        owner = _owner;
        text = _text;
    }

    public void run() {
        if (owner.fragment.polling) {
            owner.fragment.controller.setSubtitleText(text);
        }
    }
}
