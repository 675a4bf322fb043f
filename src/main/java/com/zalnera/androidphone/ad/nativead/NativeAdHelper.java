/*
 * Inspects channel-module results to find native ad slots, and reads data from the AdInfo attached
 * to each one. hasInteractiveAt is the base test. isInteractiveAd, hasInteractiveAd, getAdPosIds
 * and getLinkUrl all build on it by scanning item positions. matchAdInfos attaches AdInfo objects
 * to modules, and the getters then read the logo and splash URLs from what was attached. Results
 * that are not ChannelModule instances are skipped, or give false or null.
 */
package com.zalnera.androidphone.ad.nativead;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdHelper {

	/**
	 * attach the matching ad info to each interactive module by ad id
	 */
	public void matchAdInfos(ArrayList <? extends BaseResult> baseResultList,
			ArrayList <AdInfo> adInfoArrayList){
		if(baseResultList==null || adInfoArrayList==null) return;
		if(adInfoArrayList==null || adInfoArrayList.size()<=0) return;
		
		int baseResultSize=baseResultList.size();
		for(int i=0;i<baseResultSize;++i){
			BaseResult baseResult=baseResultList.get(i);
			if(baseResult!=null && baseResult instanceof ChannelModule){
				ChannelModule clm=((ChannelModule) baseResult);
				String adp=clm.adId;
				if(TextUtils.isEmpty(adp) || clm.items==null) continue;
				// For each module that has an interactive item, the first AdInfo whose ad id
				// matches, ignoring case, is attached. Example: adId "p1" picks up an AdInfo with
				// id "P1". A module with no match keeps whatever adInfo it already had.
				for(int j=0;j<adInfoArrayList.size();++j){
					if(this.isInteractiveAd((ChannelModule) baseResult)){
						if(clm.adId.equalsIgnoreCase(adInfoArrayList.get(j).getAdId())){
							clm.adInfo=adInfoArrayList.get(j);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * check whether any result holds an interactive item
	 */
	public boolean hasInteractiveAd(ArrayList <? extends BaseResult> adInfos){
		if(adInfos==null || adInfos.size()<=0) return false;
		int adInfosSize=adInfos.size();
		ChannelModule cm=null;
		// Returns true at the first interactive item found in any module; false for null, empty or
		// all-plain input.
		for(int j=0;j<adInfosSize;++j){
			BaseResult baseResult=adInfos.get(j);
			if(baseResult!=null && baseResult instanceof ChannelModule){
				cm=(ChannelModule) baseResult;
				String pos=cm.adId;
				if(TextUtils.isEmpty(pos) || cm.items==null) continue;
				List<ChannelItem> clis=(List<ChannelItem>) cm.items;
				for(int i=0;i<clis.size();++i){
					if(hasInteractiveAt(cm,i)){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * get native ad pos id list
	 * @param adInfos
	 * @return
	 */
	public ArrayList<String> getAdPosIds(ArrayList <? extends BaseResult> adInfos){
		// Returns null for null or empty input. Otherwise it returns the ad ids of interactive
		// modules in input order, keeping duplicates; this list may be empty.
		if(adInfos==null || adInfos.size()==0) return null;
		int adInfosSize=adInfos.size();
		ChannelModule cm=null;
		ArrayList<String> adPosIds=new ArrayList<String>();
		for(int j=0;j<adInfosSize;++j){
			BaseResult baseResult=adInfos.get(j);
			if(baseResult!=null && baseResult instanceof ChannelModule) {
				cm=(ChannelModule) baseResult;
				if(isInteractiveAd(cm)) {
					LogUtils.error("nativead adPosId: "+j+" id: "+cm.adId);
					adPosIds.add(cm.adId);
				}
			}
		}
		return adPosIds;
	}
	
	/**
	 * judge a result is interactive
	 * @param baseResult
	 * @return
	 */
	public boolean isInteractiveAd(BaseResult baseResult){
		if(baseResult==null || !(baseResult instanceof ChannelModule)) return false;
		ChannelModule cm=(ChannelModule) baseResult;
		String pos=cm.adId;
		if(TextUtils.isEmpty(pos) || cm.items==null) return false;
		List<ChannelItem> clis=(List<ChannelItem>) cm.items;
		for(int i=0;i<clis.size();++i){
			if(hasInteractiveAt(cm,i)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * get ad info
	 * @param baseResult
	 * @return
	 */
	public AdInfo getAdInfo(BaseResult baseResult){
		if(baseResult!=null && baseResult instanceof ChannelModule) {
			ChannelModule cm=(ChannelModule) baseResult;
			return cm.adInfo;
		}
		return null;
	}
	
	/**
	 * get ad description of channel item
	 * @param adInfo
	 * @return
	 */
	public String getAdDescription(BaseResult adInfo) {
		if(adInfo!=null && adInfo instanceof ChannelModule){
			ChannelModule cl=((ChannelModule) adInfo);
			// Gives "" when the module has no AdInfo yet, but null when the result is not a
			// ChannelModule.
			return cl.adInfo==null?"" : cl.adInfo.getLogoUrl();
		}
		return null;
	}
	
	/**
	 * get link url
	 * @param adInfos
	 * @return
	 */
	public String getLinkUrl(BaseResult adInfos) {
		String result=null;
		if(adInfos==null || !(adInfos instanceof ChannelModule)) return result;
		ChannelModule cm=(ChannelModule) adInfos;
		List<ChannelItem> clis=(List<ChannelItem>) cm.items;
		String pos=cm.adId;
		
		if(TextUtils.isEmpty(pos) || clis==null) return result;
		// The splash URL is returned as soon as one interactive item is found; the result is null
		// when there is none or no AdInfo is attached.
		for(int i=0;i<clis.size();++i){
			if(hasInteractiveAt(cm,i)){
				if(cm.adInfo==null) return null;
				return cm.adInfo.getSplashUrl();
			}
		}
		return result;
	}
	
	/**
	 * check interactive item exists at position
	 * @param adInfos
	 * @param pos
	 * @return
	 */
	public boolean hasInteractiveAt(BaseResult adInfos,int pos){
		if(adInfos==null) return false;
		if(adInfos!=null && adInfos instanceof ChannelModule){
			ChannelModule cm=(ChannelModule) adInfos;
			List<ChannelItem> clis=(List<ChannelItem>) cm.items;
			String adId=cm.adId;
			// Checks run in this order: items present, ad id non-empty, position in range,
			// template id one of the two shown, then the item's interactive flag. Example: with
			// three items, pos 3 or -1 gives false before any item is read.
			if(clis==null) return false;
			if(TextUtils.isEmpty(adId)) return false;
			if(pos >= clis.size() || pos<0) return false;
			if(clis.get(pos) instanceof ChannelItem && 
					(("t_horizontal_1".equals(cm.templateId))||("t_vertical_1".equals(cm.templateId))) ){
				ChannelItem ci=clis.get(pos);
				if(ci.interactive){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * no-op
	 * @param nativeAd
	 * @param adInfo
	 * @param urls
	 */
	public void recordMonitor(NativeAd nativeAd,BaseResult adInfo,
			ArrayList<String> urls) {
	}
}
