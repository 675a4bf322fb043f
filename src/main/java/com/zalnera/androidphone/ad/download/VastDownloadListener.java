/*
 * Tracks the download of one VAST media file and records the result on its AdNode. On success with
 * a findable task, stopped becomes true and the local file name goes into errorMessage. On
 * failure, or when the task is missing, stopped becomes false. Messages go to the loader's handler
 * only when notify is set: what=2 on success and on onFailure, what=3 for a missing task, each
 * with msgWhat as arg1 and the node as obj.
 */
package com.zalnera.androidphone.ad.download;

import android.os.Message;

import com.zalnera.android.ad.vast.model.AdMedia;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

class VastDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
    final AdLoader loader;
    final AdMedia vastAd;
    final AdNode adInfo;
    final boolean notify;
    /**
     * Only has effect together with notify: it makes each result first drop queued what=3
     * messages.
     */
    final boolean showProgress;
    final int msgWhat;

    VastDownloadListener(AdLoader loader, AdMedia ad, AdNode info, boolean notify, boolean showProgress, int msgWhat) {
        this.loader = loader;
        this.vastAd = ad;
        this.adInfo = info;
        this.notify = notify;
        this.showProgress = showProgress;
        this.msgWhat = msgWhat;
    }

    @Override
    public void onFailure(int taskId, int what) {
        adInfo.stopped = false;
        if(notify) {
            if(showProgress) {
                loader.handler.removeMessages(3);
            }
            // onFailure posts what=2, the same code as success; the node's stopped flag, left
            // false here, is what differs.
            Message msg = loader.handler.obtainMessage(2, msgWhat, 0, adInfo);
            loader.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(int taskId) {
        DownloadInfo downloadInfo = DownloadHelper.getTask(loader.context, taskId);
        if(downloadInfo != null) {
            adInfo.stopped = true;
            // The local file name of the finished task is stored in errorMessage.
            adInfo.errorMessage = downloadInfo.mFileName;
            if(notify) {
                if(showProgress) {
                    loader.handler.removeMessages(3);
                }
                Message msg = loader.handler.obtainMessage(2, msgWhat, 0, adInfo);
                loader.handler.sendMessage(msg);
            }
        } else {
            adInfo.stopped = false;
            if(notify) {
                if(showProgress) {
                    loader.handler.removeMessages(3);
                }
                Message msg = loader.handler.obtainMessage(3, msgWhat, 0, adInfo);
                loader.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onTaskAdd(int taskId) {
        LogUtils.info("adlog: start download file " + vastAd.getUrl() + ", task id is " + taskId);
        // Each new task gets a VastNotificationHandler that holds this listener.
        DownloadManager.getInstance(loader.context).setNotificationHandler(taskId, new VastNotificationHandler(this));
    }
}
