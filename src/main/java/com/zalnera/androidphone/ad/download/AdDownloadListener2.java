/*
 * Tracks the download of one ad file and reports the result to the AdLoader's handler. When a
 * download completes, it looks up the finished task. If the task is found, it enables both ad
 * objects, points mediaUrl at the local file and posts what=2. If the task is missing, or the
 * download fails, it disables both and posts what=3. Every message carries msgWhat as arg1 and the
 * AdInfo as obj, and each new task gets an AdNotificationHandler2.
 */
package com.zalnera.androidphone.ad.download;

import android.os.Message;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

//下载广告监听器
class AdDownloadListener2 extends IDownloadListener.SimpleOnDownloadListener {
    final AdLoader loader;
    final AdAction adInfo;
    final AdInfo adState;
    final boolean notify;
    /**
     * Sent back unchanged as arg1 of every result message.
     */
    final int msgWhat;

    AdDownloadListener2(AdLoader loader, AdAction ad, AdInfo state, boolean notify, int msgWhat) {
        this.loader = loader;
        this.adInfo = ad;
        this.adState = state;
        this.notify = notify;
        this.msgWhat = msgWhat;
    }

    @Override
    public void onFailure(int taskId, int what) {
        adState.enabled = false;
        adInfo.enabled = false;
        if(notify) {
            // With notify set, any what=3 messages still in the queue are dropped before the new
            // result is queued.
            loader.handler.removeMessages(3);
        }
        Message msg = loader.handler.obtainMessage(3, msgWhat, 0, adState);
        loader.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int taskId) {
        // A task that finished but can no longer be found is reported the same way as a failed
        // download.
        DownloadInfo downloadInfo = DownloadHelper.getTask(loader.context, taskId);
        if(downloadInfo != null) {
            adState.enabled = true;
            adInfo.enabled = true;
            // mediaUrl is replaced by the local file name of the finished task, so later playback
            // reads the downloaded copy.
            adInfo.mediaUrl = downloadInfo.mFileName;
            if(notify) {
                loader.handler.removeMessages(3);
            }
            Message msg = loader.handler.obtainMessage(2, msgWhat, 0, adState);
            loader.handler.sendMessage(msg);
        } else {
            adState.enabled = false;
            adInfo.enabled = false;
            if(notify) {
                loader.handler.removeMessages(3);
            }
            Message msg = loader.handler.obtainMessage(3, msgWhat, 0, adState);
            loader.handler.sendMessage(msg);
        }
    }

    @Override
    public void onTaskAdd(int taskId) {
        LogUtils.info("adlog: start download file " + adInfo.getName() + ", task id is " + taskId);
        DownloadManager.getInstance(loader.context).setNotificationHandler(taskId, new AdNotificationHandler2(this));
    }
}
