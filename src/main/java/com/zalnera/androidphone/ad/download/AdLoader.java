/*
 * Manages ad material: it persists one ad record to a private file, starts loaders and a preload
 * task on their own threads, and checks whether an ad's first action or a VAST node's media is
 * already downloaded. Each check looks up a download record by a cache name derived from the
 * material URL. It reuses the local file when the record is at control value 3 and the file
 * exists, and otherwise queues a download whose listener reports back later. Results reach the
 * handler as messages whose arg1 is the caller's what code and whose obj is the ad: message 2 when
 * local material is ready, message 3 when there is none.
 */
package com.zalnera.androidphone.ad.download;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.player.AdEventHandler;
import com.zalnera.android.ad.vast.bip.BipLogBase;
import com.zalnera.android.ad.vast.model.AdMedia;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AdLoader {
	final Context context;
	final AdRequest request;
	/**
	 * This is never null after construction; without a handler it falls back to one whose callback
	 * claims every message without acting on it.
	 */
	AdEventHandler handler;
	
	/**
	 * Only the most recently started loader of each kind is kept, so cancelTasks reaches just that
	 * one.
	 */
	private VastAdLoader vastTask;
	private AdListLoader mtrTask;
	
	public AdLoader(Context context, AdRequest request, AdEventHandler handler) {
		this.context = context;
		this.request = request;
		this.handler = handler;
		
		if(this.handler == null) {
			this.handler = new AdEventHandler(new AdMessageHandler(this));
		}
	}

	/**
	 * Writes the ad with Java serialization into the private file, replacing its previous
	 * contents; a null argument stores a null record. Failures are logged and not rethrown, so
	 * callers get no signal that the save did not happen.
	 */
	void saveExitAdInfo(AdInfo adInfo) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
	 
	    try {
	    	fos = context.openFileOutput("exitadinfo", Context.MODE_PRIVATE);
	    	oos = new ObjectOutputStream(fos);
	    	oos.writeObject(adInfo);
	    } catch(Exception e) { 
	    	LogUtils.error("adlog: save exit ad info fails: " + e.getMessage());
	    } finally {
	    	// The object stream is closed before the underlying file stream, and errors on close
	    	// are ignored.
	    	if (oos != null) {
	            try {
	            	oos.close();
	            } catch(Exception ex) {}
	        }
	        if (fos != null) {
	            try {
	            	fos.close();
	            } catch(Exception ex) {}
	        } 
	    }
	}
	
	/**
	 * Reads back what saveExitAdInfo wrote. It returns null when the file is missing or
	 * unreadable, holds another class, or stored null.
	 */
	final AdInfo loadExitAdInfo() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
	 
	    try {
	    	fis = context.openFileInput("exitadinfo");
	    	ois = new ObjectInputStream(fis);
	        return (AdInfo)ois.readObject();
	    } catch(Exception e) { 
	    	LogUtils.error("adlog: get exit ad info fails: " + e.getMessage());
	    } finally {
	    	if (ois != null) {
	            try {
	            	ois.close();
	            } catch(Exception ex) {}
	        }
	        if (fis != null) {
	            try {
	            	fis.close();
	            } catch(Exception ex) {}
	        } 
	    }
	    
	    return null;
	}
	
	/**
	 * The task runs on a new thread, so this returns at once.
	 */
	public void preloadAds() {
		new Thread(new AdPreloadTask(this)).start();
	}
	
	/**
	 * what becomes the loader's msgArg, and each call replaces the previous mtrTask.
	 */
	public void startMtrTask(int what) {
		mtrTask = new AdListLoader(this);
		mtrTask.msgArg = what;
		new Thread(mtrTask).start();
	}
	
	/**
	 * adInfo must have at least one entry in its action list, since get(0) is called
	 * unconditionally. With showProgress, a message 3 is posted 3000 ms ahead. The immediate
	 * outcomes below remove it before sending their own result; when a download is queued it stays
	 * pending.
	 */
	public void checkMaterial(int what, AdInfo adInfo, boolean showProgress) {
		if(showProgress) {
			// 3 seconds checking time
			Message msg = handler.obtainMessage(3, what, 0, adInfo);
			handler.sendMessageDelayed(msg, 3000l);
		}
		
    	DownloadInfo downloadInfo;
    	AdAction aa = adInfo.getActions().get(0);
    	boolean flag = true;
    	// With no usable material, the ad and action are disabled and message 3 is sent at once,
    	// even when showProgress is false.
    	if(aa == null || TextUtils.isEmpty(aa.getName())) {
        	if(aa != null) {
        		aa.enabled = false;
        	}
        	adInfo.enabled = false;
        	if(showProgress) {
        		handler.removeMessages(3);
        	}
        	Message msg = handler.obtainMessage(3, what, 0, adInfo);
        	handler.sendMessage(msg);
        	return;
    	}else {
    		String name = AdUtils.getMtrFileCacheName(aa.getName());
    		
	    	downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, name);
	    	// if ad material is downloaded successfully
	    	if (downloadInfo != null && downloadInfo.mControl == 3) {
	    		File f = new File(downloadInfo.mFileName);
	    		if(f.exists()) {
	    			adInfo.enabled = true;
	    			aa.enabled = true;
		        	// The action now plays from the local path instead of its remote name.
		        	aa.mediaUrl = downloadInfo.mFileName;
		        	flag = false;
	    		}else {
	    			DownloadHelper.delete(context, downloadInfo.mId);
	    			flag = true;
	    		}
	    	}else if(downloadInfo == null || (downloadInfo != null && downloadInfo.mControl != 3)){
	    		flag = true;
	    	}
    	}
    	
        // flag stays true when there is no record, when the record is not at control value 3, or
        // when its file was missing. The listener gets what and showProgress so it can report the
        // result later.
        if(flag) {
	    	DownloadInfo info = new DownloadInfo();
	    	info.mHint = AdUtils.getMtrFileCacheName(aa.getName());
	    	info.mMimeType = "vas_ad";
	    	info.lastControl = 1;
	    	info.appLink = aa.getName();
	    	info.mUri = info.appLink;
			DownloadManager.getInstance(context).addTask(info, new AdDownloadListener2(this, aa, adInfo, showProgress, what));
        }else {
        	adInfo.enabled = true;
			aa.enabled = true;
			if(showProgress) {
				handler.removeMessages(3);
			}
			Message msg = handler.obtainMessage(2, what, 0, adInfo);
        	handler.sendMessage(msg);
        }
	}
	
	public void startVastTask(int what, BipLogBase request) {
		vastTask = new VastAdLoader(this);
		vastTask.msgArg = what;
		vastTask.vastRequest= request;
		new Thread(vastTask).start();
	}
	
	/**
	 * Works like checkMaterial, but for a VAST node. The delayed message uses 10000 ms and is
	 * scheduled only when both showProgress and needAd are set, and result messages are sent only
	 * when showProgress is set. stopped is set true when local media is found and false when there
	 * is none, and errorMessage receives the local path.
	 */
	public void checkVastMaterial(int what, AdNode adNode, boolean needAd, boolean showProgress) {
		if(showProgress && needAd) {
			// 10 seconds checking time
			Message msg = handler.obtainMessage(3, what, 0, adNode);
			handler.sendMessageDelayed(msg, 10000l);
		}
		
    	DownloadInfo downloadInfo;
    	AdMedia aa = adNode.media;
    	boolean flag = true;
    	if(aa == null || TextUtils.isEmpty(aa.getUrl())) {
        	adNode.stopped = false;
        	if(showProgress) {
	        	if(needAd) {
	        		handler.removeMessages(3);
	        	}
	        	Message msg = handler.obtainMessage(3, what, 0, adNode);
	        	handler.sendMessage(msg);
        	}
        	return;
    	}else if(adNode.duration == ModeConstants.MODE_LINEAR || adNode.duration == ModeConstants.MODE_NON_LINEAR){
    		String name = AdUtils.getMtrFileCacheNameForVastAd(aa.getUrl(), aa.getContent());
    		
	    	downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, name);
	    	// if ad material is downloaded successfully
	    	if (downloadInfo != null && downloadInfo.mControl == 3) {
	    		File f = new File(downloadInfo.mFileName);
	    		if(f.exists()) {
	    			adNode.stopped = true;
		        	adNode.errorMessage = downloadInfo.mFileName;
		        	flag = false;
	    		}else {
	    			DownloadHelper.delete(context, downloadInfo.mId);
	    			flag = true;
	    		}
	    	}else if(downloadInfo == null || (downloadInfo != null && downloadInfo.mControl != 3)){
	    		flag = true;
	    	}
    	}else {
    		adNode.stopped = false;
    		if(showProgress) {
	        	if(needAd) {
	        		handler.removeMessages(3);
	        	}
	        	Message msg = handler.obtainMessage(3, what, 0, adNode);
	        	handler.sendMessage(msg);
    		}
    		return;
    	}
    	
        if(flag) {
	    	DownloadInfo info = new DownloadInfo();
	    	// The cache name is derived from both the media URL and its content, matching the
	    	// lookup above.
	    	info.mHint = AdUtils.getMtrFileCacheNameForVastAd(aa.getUrl(), aa.getContent());
	    	info.mMimeType = "vas_ad";
	    	info.lastControl = 1;
	    	info.appLink = aa.getUrl();
	    	info.mUri = info.appLink;
			DownloadManager.getInstance(context).addTask(info, new VastDownloadListener(this, aa, adNode, showProgress, needAd, what));
        }else {
        	adNode.stopped = true;
			if(showProgress) {
				if(needAd) {
					handler.removeMessages(3);
				}
				Message msg = handler.obtainMessage(2, what, 0, adNode);
	        	handler.sendMessage(msg);
			}
        }
	}
	
	/**
	 * Does the same lookup as checkVastMaterial without side effects on the download store: it
	 * never deletes a stale record or queues a download. On a hit it still sets stopped and
	 * errorMessage on the node.
	 */
	public boolean hasLocalMaterial(AdNode adNode) {	
    	DownloadInfo downloadInfo;
    	AdMedia aa = adNode.media;
    	if(aa == null || TextUtils.isEmpty(aa.getUrl())) {
    		return false;
    	}else if(adNode.duration == ModeConstants.MODE_LINEAR || adNode.duration == ModeConstants.MODE_NON_LINEAR){
    		String name = AdUtils.getMtrFileCacheNameForVastAd(aa.getUrl(), aa.getContent());
    		
	    	downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, name);
	    	// if ad material is downloaded successfully
	    	if (downloadInfo != null && downloadInfo.mControl == 3) {
	    		File f = new File(downloadInfo.mFileName);
	    		if(f.exists()) {
	    			adNode.stopped = true;
		        	adNode.errorMessage = downloadInfo.mFileName;
		        	return true;
	    		}else {
	    			return false;
	    		}
	    	}else if(downloadInfo == null || (downloadInfo != null && downloadInfo.mControl != 3)){
	    		return false;
	    	}else {
	    		return false;
	    	}
    	}else {
    		return false;
    	}
	}
	
	/**
	 * A loader kind that was never started is skipped.
	 */
	public void cancelTasks() {
		if(vastTask != null) {
			vastTask.cancel();
		}
		if(mtrTask != null) {
			mtrTask.cancel();
		}
	}

	/**
	 * Returns true when the media file is already local or the node is MODE_NON_LINEAR. The
	 * hasLocalMaterial call may set stopped and errorMessage on the node as it checks.
	 */
	public boolean canPlayWithoutMaterial(AdNode adNode) {
		if(hasLocalMaterial(adNode)) {
			LogUtils.info("adlog: hadLocalAdMaterial -- canAdPlayWithoutDownloadMaterial");
			return true;
		}else if(adNode.duration == ModeConstants.MODE_NON_LINEAR) {
			LogUtils.info("adlog: VIDEO -- canAdPlayWithoutDownloadMaterial");
			return true;
		}else {
			return false;
		}
	}
}
