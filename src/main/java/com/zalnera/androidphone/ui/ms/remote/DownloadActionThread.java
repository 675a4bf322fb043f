/*
 * Sends one download status change for the activity's current device on a background thread, then
 * posts the returned error message to the UI thread through a RemoteDownloadErrorTask.
 */
package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.android.util.LogUtils;

class DownloadActionThread extends Thread {

    final RemoteDownloadListActivity activity;

    private String action, payload;

    public DownloadActionThread(RemoteDownloadListActivity activity, String action, String payload) {
        super();
        this.activity = activity;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            String errorMsg = RemoteClientUIReceiver.updateDownloadStatus(activity,
                    activity.currentDevice.deviceId, action, payload);
            if (activity.actionThread == this) {
                activity.runOnUiThread(new RemoteDownloadErrorTask(this, errorMsg));
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            // This runs even after an exception, so the activity's single action slot is freed;
            // the identity check leaves a newer thread's slot untouched.
            if (activity.actionThread == this) {
                activity.actionThread = null;
            }
        }
    }

}
