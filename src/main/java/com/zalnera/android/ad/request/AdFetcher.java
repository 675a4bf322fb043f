/*
 * Fetches ads for several slots in one request. The slot ids are joined with underscores into a
 * single AdRequest slot id, and AdRequester.requestPageAds is called on it. The channel variant
 * also sets the request's channel. Invalid input returns null rather than an empty list.
 */
package com.zalnera.android.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.vast.bip.BipLogBase;

import java.util.ArrayList;

public class AdFetcher {

	private Context context;
	
	public AdFetcher(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns null for a null or empty list; otherwise it returns whatever requestPageAds returns.
	 */
	public ArrayList<AdInfo> fetchAds(ArrayList<String> slotIds) {

		ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
		if (slotIds == null || slotIds.size() == 0)
			return null;
		
		int idsCount = slotIds.size();
		if (idsCount <= 0)
			return null;
		// For example, ["300001", "500066", "501003"] becomes "300001_500066_501003"; a single id
		// is used as it is.
		String totalStringId = slotIds.get(0);
		for (int index = 1; index < idsCount; index++) {
			totalStringId = totalStringId + "_" + slotIds.get(index);
		}

		AdRequest adRequest = new AdRequest(totalStringId);
		
		// Each call builds a new requester with a null BipLogBase and the stored context.
		AdRequester requester = AdRequester.create(context, (BipLogBase) null);
		adInfos = requester.requestPageAds(adRequest);
		
		return adInfos;
	}

	/**
	 * Needs a non-empty channelId as well as slot ids, and returns null when either is missing.
	 * The id joining is the same as in fetchAds.
	 */
	public ArrayList<AdInfo> fetchAdsForChannel(ArrayList<String> slotIds, String channelId) {

		ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
		if(TextUtils.isEmpty(channelId)) {
			return null;
		}
		if (slotIds == null || slotIds.size() == 0)
			return null;
		
		int idsCount = slotIds.size();
		if (idsCount <= 0)
			return null;
		String totalStringId = slotIds.get(0);
		for (int index = 1; index < idsCount; index++) {
			totalStringId = totalStringId + "_" + slotIds.get(index);
		}

		AdRequest adRequest = new AdRequest(totalStringId);
		adRequest.channel = channelId;
		AdRequester requester = AdRequester.create(context, (BipLogBase) null);
		adInfos = requester.requestPageAds(adRequest);
		
		return adInfos;
	}

}
