/*
 * Holds an ordered list of ad nodes and walks it for playback; each node may carry a wrapped
 * fallback reached through getNext. currentIndex and usingWrappedAd together choose the node that
 * getCurrentAd returns, and the tracking, duration and URL queries all read that node. nextAd
 * moves these two forward, while nextAvailableAd and rewindToFirst move a separate lookahead
 * index. Errors found while checking nodes are sent as copies of the caller's ErrorBipLog.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.ad.vast.model.AdEvent;
import com.zalnera.android.ad.vast.model.AdKeyValue;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdQueue {

	/**
	 * Filled from the list by id, so a repeated id keeps the later node.
	 */
	private Map<String, AdNode> adMap = new HashMap<String, AdNode>();
	private ArrayList<AdNode> ads;
	/**
	 * -1 means nothing is picked yet, so the first nextAd call starts at index 0.
	 */
	private int currentIndex = -1;
	private int nextIndex = -1; // 提前取的索引
	/**
	 * 是否正在使用wrapped的AdNode
	 */
	private boolean usingWrappedAd = false;
	private Context context;
	
	public AdQueue(ArrayList<AdNode> ads,Context ctx) {
		this.context = ctx;
		if (ads == null) {
			this.ads = new ArrayList<AdNode>();
		} else {
			// Keeps the caller's list rather than a copy, so later changes to it show through
			// here.
			this.ads = ads;
			for (AdNode ad : this.ads) {
				this.adMap.put(ad.getId(), ad);
			}
		}
	}
	
	public int size() {
		return ads.size();
	}
	
	/**
	 * 取当前节点的下一个Ad
	 * @param allowNext 是否允许使用wrapped的AdNode
	 * @param errLog	错误日志
	 */
	public AdNode nextAd(boolean allowNext,ErrorBipLog errLog) {
		// Before advancing, tries the current node's wrapped node once. The flag is set even when
		// that node is unusable, so a second call goes straight to the next index.
		if (allowNext && !usingWrappedAd && currentIndex < ads.size() && currentIndex >= 0) {
			usingWrappedAd = true;
			AdNode ad = ads.get(currentIndex);
			if(ad != null && isAdUsable(ad.getNext(),errLog)) {
				return ad.getNext();
			}
		}
		
		currentIndex ++;
		while (currentIndex < ads.size()) {
			usingWrappedAd = false;
			AdNode ad = ads.get(currentIndex);
			if (isAdUsable(ad,errLog)) {
				return ad;
			}
			
			// Set before testing the wrapped node so that, if it is returned, getCurrentAd
			// resolves to it. Example: with A lacking media and A.next usable, the first call
			// returns A.next with currentIndex 0 and usingWrappedAd true.
			usingWrappedAd = true;
			ad = ad.getNext();
			if (isAdUsable(ad,errLog)) {
				return ad;
			}
			currentIndex ++;
		}
		
		return null;
	}
	
	/**
	 * 获取跟踪地址
	 * @param eventType
	 */
	public List<String> getTrackingUrls(String eventType) {
		List<String> urls = new ArrayList<String>();
		AdNode currentAd = getCurrentAd();
		if (currentAd != null) {
			List<AdEvent> ads = currentAd.events;
			// For clicks, the URLs come from each event's type value. Any other event type uses
			// the key-value pairs whose key equals it.
			if("click".equals(eventType)){
				//点击跟踪地址
				if(ads != null) {
					for(AdEvent ad : ads) {
						String url = ad.getType();
						if(!TextUtils.isEmpty(url))
							urls.add(url);
					}
				}
			}else{
				//第三方监测地址
				List<AdKeyValue> kvs = currentAd.keyValues;
				List<String> extras = currentAd.extras;
				if(kvs != null) {
					for(int i = 0;i<kvs.size();i++){
						AdKeyValue kv = kvs.get(i);
						if(kv.getKey().equals(eventType)){
							String url =  kv.getValue();
							if(url != null)
								urls.add(url);
						}
					}
				}
				
				// Extra URLs are added only for the start event.
				if("start".equals(eventType) && extras != null) {
					urls.addAll(extras);
				}
					
			}
		}
		return urls;
	}
	
	/**
	 * 设置当前播放广告索引
	 * @param pos
	 */
	public void setCurrentIndex(int pos) {
		currentIndex = pos;
	}
	
	/**
	 * 判断广告是否可播放视频
	 * @param ad
	 */
	public boolean hasMediaUrl(AdNode ad){
		return ad != null && ad.media != null && !TextUtils.isEmpty(ad.media.getUrl());
	}
	
	/**
	 * 判断广告是否可用
	 * @param ad
	 */
	public boolean isAdUsable(AdNode ad,ErrorBipLog errLog){
		boolean isUseable = false;
		if(hasMediaUrl(ad)){//判断广告是否可播放视频
			isUseable = true;
			// A node with media that is not stopped and whose duration equals MODE_LINEAR is
			// rejected after an IMAGE_NOT_DOWNLOAD error is sent. The count is 1 when the node is
			// ready or has no wrapped node, and 0 otherwise.
			if(!ad.stopped && ad.duration==ModeConstants.MODE_LINEAR){
				try {
					if (errLog != null) {
						ErrorBipLog errorLog = (ErrorBipLog) (errLog.clone());
						errorLog.setErrorType(AdErrorCode.IMAGE_NOT_DOWNLOAD.getCode());
						if(ad.ready || ad.getNext()==null){
							errorLog.setCount(1);
						}else{
							errorLog.setCount(0);
						}
						//设置视频地址
						errorLog.setMediaUrl(ad.media.getUrl());
						errorLog.setMediaType(AdUtils.getVastAdMestrialFormat(ad.media.getUrl(),ad.media.getContent()));
						errorLog.setAdId(ad.getId());
						errorLog.sendAsync(context);
					}
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				isUseable = false;
			}
		}
		return isUseable;
	}
	
	public AdNode nextAvailableAd() {
		// The lookahead never falls behind the playing index and starts one past the larger of the
		// two.
		if (currentIndex > nextIndex) {
			nextIndex = currentIndex;
		}
		
		nextIndex++;
		while (nextIndex < ads.size()) {
			AdNode ad = ads.get(nextIndex);
			if (hasMediaUrl(ad)) {
				return ad;
			} else {
				// check next ad in the wrapper's chain
				if (ad != null && hasMediaUrl(ad.getNext())) {
					// Returns the primary node, not its wrapped one, when only the wrapped node
					// has media. The linear check from isAdUsable is not applied here.
					return ad;
				}
			}
			nextIndex++;
		}
		return null;
	}
	
	public AdNode rewindToFirst() {
		// Resets only the lookahead; currentIndex and the wrapped flag stay as they are.
		nextIndex = 0;
		AdNode ad = null;
		if (nextIndex < ads.size()) {
			ad = ads.get(nextIndex);
		} else {
			LogUtils.error("adlog: ad list cannot be empty here");
		}
		
		return ad;
	}
	
	/**
	 * 获取当前单个Ad对象
	 */
	public AdNode getCurrentAd() {
		AdNode ad;
		if (currentIndex >= 0 && currentIndex < ads.size()) {
			ad = ads.get(currentIndex);
			if(!usingWrappedAd) {
				return ad;
			} else {
				return ad != null ? ad.getNext(): null;
			}
		}
		return null;
	}
	
	/**
	 * 获取子媒介的长度(可跳过不获取)
	 */
	public int getRemainingDuration() {
		int total = 0;
		AdNode cur = getCurrentAd();
		if(cur != null) {
			if(!cur.skippable) {
				// Example: a non-skippable current node with sequence 15, then later nodes with 10
				// (skippable) and 20 (not skippable), gives 35. Later entries are read from
				// primary nodes only.
				total += cur.sequence;
			}
			
			for (int i = currentIndex + 1; i < ads.size(); i++) {
				AdNode ad = ads.get(i);
				if(ad != null && !ad.skippable) {
					total += ad.sequence;
				}
			}
		}

		return total;
	}
	
	/**
	 * 当前广告之后还剩余的广告个数
	 */
	public int countRemainingAds() {
		int result = 0;
		// With currentIndex at -1, every non-null node is counted.
		for (int i = currentIndex + 1; i < ads.size(); i++) {
			AdNode ad = ads.get(i);
			if(ad != null) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * 获取队列中无视频地址的AdNode的数量
	 */
	public int countInvalidAds() {
		int invalidCount = 0;
		for (int i = 0; i < ads.size(); i++) {
			AdNode ad = ads.get(i);
			if(ad == null) {//无广告
				invalidCount++;
			} else if(!hasMediaUrl(ad) && !hasMediaUrl(ad.getNext())) {//当前AdNode与下一个AdNode都无视频链接
				invalidCount++;
			}
		}
		return invalidCount;
	}
	
	/**
	 * 获取当前视频链接
	 */
	public String getCurrentUrl() 
	{
		AdNode ad = getCurrentAd();
		if (ad == null) {
			return null;
		} else if (ad.stopped) {
			// A stopped node plays a local file whose path is held in errorMessage.
			return "file://" + ad.errorMessage;
		} else {
			return ad.media.getUrl();
		}
	}
}
