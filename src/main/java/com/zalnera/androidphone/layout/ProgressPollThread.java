/*
 * Every 500 ms, while the fragment is polling and its handler still has message 1 queued, posts
 * the play identity text through ProgressUpdateRunnable. On exit or interrupt it posts
 * ProgressClearRunnable.
 */
package com.zalnera.androidphone.layout;

class ProgressPollThread extends Thread {
    final VideoPlayerFragment fragment;

    ProgressPollThread(VideoPlayerFragment _fragment) {
        fragment = _fragment;
    }

    public void run() {
        while (fragment.polling && fragment.handler.hasMessages(1)) {
            final String text = fragment.getPlayIdentity();
            fragment.handler.post(new ProgressUpdateRunnable(this, text));
            try {
                sleep(500);
            } catch (InterruptedException ex) {
                break;
            }
        }
        fragment.handler.post(new ProgressClearRunnable(this));
    }
}
