/*
 * Main-thread step of a refresh: it calls refreshDevices, which rereads the renderers into the
 * dialog and ends the spinning state.
 */
package com.zalnera.androidphone.ui.detail.selector;

class DlnaRefreshPostRunnable implements Runnable {
    final DlnaRefreshTask refreshTask;

    DlnaRefreshPostRunnable(DlnaRefreshTask dlnaRefreshTask) {
        refreshTask = dlnaRefreshTask;
    }

    @Override
    public void run() {

        refreshTask.clickListener.dialog.refreshDevices();
    }
}
