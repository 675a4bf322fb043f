/*
 * Last step of the refresh chain: on the main thread, it asks the widget to refresh its device
 * list.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

class DlnaRefreshPostTask implements Runnable {
    final DlnaRefreshDelayTask task;
    DlnaRefreshPostTask(DlnaRefreshDelayTask task) {
        super();
        this.task=task;
    }

    public void run() {
        this.task.listener.widget.refreshDeviceList();
    }
}
