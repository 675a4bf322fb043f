/*
 * Waits 2000 ms on a worker thread, then posts DlnaRefreshPostTask to the context's main looper so
 * the list refresh runs on the UI thread.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Handler;

class DlnaRefreshDelayTask implements Runnable {
    final DlnaRefreshClickListener listener;
    DlnaRefreshDelayTask(DlnaRefreshClickListener listener) {
        super();
        this.listener=listener;
    }

    public void run() {
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        Handler h = new Handler(listener.widget.context.getMainLooper());
        h.post(new DlnaRefreshPostTask(this));
    }
}
