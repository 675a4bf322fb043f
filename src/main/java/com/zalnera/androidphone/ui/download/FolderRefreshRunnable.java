/*
 * Tells the folder activity's adapter to redraw its rows, and does nothing if the adapter is null.
 */
package com.zalnera.androidphone.ui.download;

class FolderRefreshRunnable implements Runnable {
    final DownloadFolderActivity activity;

    FolderRefreshRunnable(DownloadFolderActivity folderactivity) {
        activity = folderactivity;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
