/*
 * Handles the download of a preloaded ad's material. When a task is queued, it logs the material
 * name and registers a notification handler for that task id. When the download succeeds, it marks
 * the ad enabled and saves it again through the loader that owns the preload task.
 */
package com.zalnera.androidphone.ad.download;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.util.LogUtils;

class AdDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
	final AdPreloadTask task;
	final AdAction material;
	final AdInfo adInfo;
	
	AdDownloadListener(AdPreloadTask task, AdAction adAction, AdInfo adInfo) {
		this.task = task;
		this.material = adAction;
		this.adInfo = adInfo;
	}
	
	@Override
    public void onSuccess(int mId) {
		// Saving again replaces the stored record, so the persisted copy now carries enabled =
		// true.
		adInfo.enabled = true;
		task.owner.saveExitAdInfo(adInfo);
    }
    
    @Override
    public void onTaskAdd(int mId) {
        LogUtils.info("adlog: start download file " + material.getName() + ", task id is " + mId);

        //create notification bar.
        DownloadManager.getInstance(task.owner.context).setNotificationHandler(mId, new AdNotificationHandler(this));
    }

}
