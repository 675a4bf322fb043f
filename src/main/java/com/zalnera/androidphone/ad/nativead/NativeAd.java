/*
 * Base for native ads placed in channel modules. init stores the activity, result and listener and
 * creates a NativeAdHelper, so it must run before the other methods, which use that helper. Start
 * and click reports first check that the item at the given position is interactive. They then
 * queue a Runnable on ThreadPool that calls sendMonitor, which passes the module's attached AdInfo
 * to NativeAdStats.
 */
package com.zalnera.androidphone.ad.nativead;

import android.app.Activity;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;

import java.util.HashMap;
import java.util.HashSet;

public abstract class NativeAd {
	public Activity activity;
	public BaseResult adInfo;
	protected HashSet<String> trackingIds=null;
	protected HashMap<String,String> extraParams=null;
	public NativeAdListener listener;
	private NativeAdHelper adHelper;
	
	public void sendStartMonitor(final int pos) {
		// The cast in the log cannot fail, because hasInteractiveAt is only true for a
		// ChannelModule with that position in range.
		if(adHelper.hasInteractiveAt(adInfo,pos)){
			LogUtils.error("nativead: sendMonitor: start"+((ChannelItem) ((ChannelModule) adInfo).items.get(pos)).name);
			ThreadPool.add(new NativeAdStartMonitor(this));
		}
	}
	
	/**
	 * init native ad
	 */
	public void init(Activity activity,
			BaseResult adInfo,
			HashSet<String> trackingIds,
			HashMap<String, String> extraParams,
			NativeAdListener nativeAdListener) {
		this.activity=activity;
		this.adInfo=adInfo;
		this.trackingIds=trackingIds;
		this.extraParams=extraParams;
		this.listener=nativeAdListener;
		this.adHelper=new NativeAdHelper();
	}
	
	protected void sendMonitor(String ac) {
		AdInfo ai=adHelper.getAdInfo(adInfo);
		// With no attached AdInfo (set by NativeAdHelper.matchAdInfos), no stat is sent.
		if(ai!=null){
			NativeAdStats.sendStat(ai, activity, ac);
		}
	}
	
	public void sendClickMonitor(final int pos) {
		if(adHelper.hasInteractiveAt(adInfo,pos)){
			LogUtils.error("nativead: sendMonitor: click"+((ChannelItem) ((ChannelModule) adInfo).items.get(pos)).name);
			ThreadPool.add(new NativeAdClickMonitor(this));
		}
	}
	
	public void handleClick(final int pos){
		// When Unicom ordering applies, a dialog is shown with a title and a return button that
		// has no listener, and no click stat is sent.
		if (UnicomCache.canOrderByUnicom(activity)){
			String title = activity.getString(R.string.unicom_virtual_download);
			String leftBtn = activity.getString(R.string.unicom_virtual_return);
			UnicomDialogBuilder builder = new UnicomDialogBuilder(activity);
			builder.setTitle(title)
					.setLeftButton(leftBtn,null);
			builder.create().show();
		}else{
			sendClickMonitor(pos);
		}
	}
}
