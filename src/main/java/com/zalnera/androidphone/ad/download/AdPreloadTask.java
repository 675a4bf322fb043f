/*
 * Requests ads for the splash slot, saves the first returned ad through the owning loader, and
 * makes sure that ad's first action material is downloaded. When the request returns nothing, the
 * stored record is overwritten with null. A download is queued unless a record at control value 3
 * with an existing file is found. On success the listener marks the ad enabled and saves it again.
 */
package com.zalnera.androidphone.ad.download;

import android.text.TextUtils;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.bip.BipLogBase;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;

import java.io.File;
import java.util.List;

class AdPreloadTask implements Runnable {
	final AdLoader owner;
	
	AdPreloadTask(AdLoader loader) {
		this.owner = loader;
	}
	
	@Override
	public void run() {
		// The requester is created with no log base.
		BipLogBase logBase = null;
		AdRequester requester = AdRequester.create(owner.context, logBase);
		AdRequest request = new AdRequest(AdSlot.splash);
		
		List<AdInfo> adinfolst = requester.requestPageAds(request);
		if(adinfolst != null && !adinfolst.isEmpty()) {
			AdInfo adInfo = adinfolst.get(0);
			// The ad is saved before the material check, so the record exists with the enabled
			// state the request returned even if the download never finishes.
			owner.saveExitAdInfo(adInfo);
		
	    	if(adInfo.getActions() != null && !adInfo.getActions().isEmpty()) {
	    		AdAction adAction = adInfo.getActions().get(0);
	    		if(adAction != null && !TextUtils.isEmpty(adAction.getName())) {
	    			String name = AdUtils.getMtrFileCacheName(adAction.getName());
	        		DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(owner.context, name);
	        		// if ad material is not downloaded yet
	        		boolean addTask = true;
	            	// A record at control value 3 whose file is gone still leads to a new task,
	            	// but the old record is not deleted here.
	            	if (downloadInfo != null && downloadInfo.mControl == 3) {
	            		File f = new File(downloadInfo.mFileName);
	            		if(f.exists()) {
	            			addTask = false;
	            		}else {
	            			addTask = true;
	            		}
	            	}
	            	if(addTask) {
	                	DownloadInfo info = new DownloadInfo();
	                	info.mHint = name;
	                	info.mMimeType = "";
	                	info.lastControl = 1;
	                	info.appLink = adAction.getName();
	            		// The listener receives this task so it can reach the owner's context and
	            		// save method.
	            		DownloadManager.getInstance(owner.context).addTask(info, new AdDownloadListener(this, adAction, adInfo));
	            	}
	    		}
	    	}
		}else {
			owner.saveExitAdInfo(null);
		}
	}
}
