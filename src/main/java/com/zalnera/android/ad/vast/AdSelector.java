/*
 * Picks an ad from a list by looking only at its first element, and only at that ad's first
 * action. The ad counts as valid when the action exists, has a name and has a type other than
 * NONE, and as clickable when the action is also enabled.
 */
package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdType;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告选择
 *
 */
public class AdSelector {

	private List<AdInfo> ads;
	/**
	 * 构造函数
	 */
	public AdSelector(List<AdInfo> ads){
		this.ads = ads;
	}
	
	/**
	 * 判断广告有效
	 * @param ad
	 */
	private static boolean isValidAd(AdInfo ad) {
		if(ad.getActions() != null && !ad.getActions().isEmpty()) {
			AdAction firstAction = ad.getActions().get(0);
			return firstAction != null && !TextUtils.isEmpty(firstAction.getName()) && firstAction.type != AdType.NONE;
		}

		return false;
	}
	
	/**
	 * 判断广告有效且已启用
	 * @param ad
	 */
	private static boolean isClickableAd(AdInfo ad) {
		if(ad.getActions() != null && !ad.getActions().isEmpty()) {
			AdAction firstAction = ad.getActions().get(0);
			return firstAction != null && !TextUtils.isEmpty(firstAction.getName()) 
				&& firstAction.type != AdType.NONE && firstAction.enabled;
		}

		return false;
	}

	/**
	 * 获取首个有效广告
	 */
	public AdInfo getFirstAd() {
		// Later elements are never examined, even when the first one is invalid.
		if(ads != null && !ads.isEmpty()) {
			if(isValidAd(ads.get(0))) {
				return ads.get(0);
			}
		}
		return null;
	}

	/**
	 * 上报地址
	 * @param key
	 */
	public List<String> getTrackingUrls(String key) {
		List<String> urls = new ArrayList<String>();
		AdInfo ad = getClickableAd();
		if(ad != null) {
			return ad.getTrackingUrls(key);
		}
		// Returns an empty list when the first ad is not clickable; otherwise the ad's own list is
		// returned.
		return urls;
	}
	
	/**
	 * 获取首个有效且已启用的广告
	 */
	public AdInfo getClickableAd() {
		if(ads != null && !ads.isEmpty()) {
			if(isClickableAd(ads.get(0))) {
				return ads.get(0);
			}
		}
		return null;
	}
}
