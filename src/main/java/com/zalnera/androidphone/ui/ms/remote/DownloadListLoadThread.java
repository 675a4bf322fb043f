/*
 * Fetches one status's download list for a device on a background thread and reports to the
 * activity's handler by message code: 3 when the device is no longer found, 0 with the list stored
 * in results, and 2 when the query returned null. The activity is held weakly, and the handler
 * reads results from this object after code 0.
 */
package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class DownloadListLoadThread extends Thread {

    private WeakReference<RemoteDownloadListActivity> activityRef;

    private String deviceId, status;

    /**
     * The activity sets this when switching tabs; a cancelled thread sends no result message.
     */
    boolean cancelled;
    ArrayList<DownloadInfo> results;

    public DownloadListLoadThread(RemoteDownloadListActivity activity, String deviceId, String status) {
        activityRef = new WeakReference<>(activity);
        this.deviceId = deviceId;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            LogUtils.error("status:" + status);
            if (RemoteClientUIReceiver.findDevice(deviceId) == null) {
                LogUtils.error("远端设备下线");
                activityRef.get().handler.sendEmptyMessage(3);
                return;
            }
            results = RemoteClientUIReceiver.queryDownloads(activityRef.get(), deviceId, status);
            if (!cancelled) {
                if (results != null) {
                    activityRef.get().handler.sendEmptyMessage(0);
                } else {
                    activityRef.get().handler.sendEmptyMessage(2);
                }
                LogUtils.error("sendEmptyMessageDelayed");
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

}
