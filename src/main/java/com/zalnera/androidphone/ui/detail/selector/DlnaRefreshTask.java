/*
 * Background half of a refresh: it waits two seconds, then posts DlnaRefreshPostRunnable to the
 * main looper, because refreshDevices touches views and Android views must be updated on the main
 * thread.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.os.Handler;

class DlnaRefreshTask implements Runnable {
    final DlnaRefreshClickListener clickListener;

    DlnaRefreshTask(DlnaRefreshClickListener dlnaRefreshClickListener) {
        clickListener = dlnaRefreshClickListener;
    }

    @Override
    public void run() {

        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        new Handler(clickListener.dialog.context.getMainLooper()).post(new DlnaRefreshPostRunnable(this));

    }
}
