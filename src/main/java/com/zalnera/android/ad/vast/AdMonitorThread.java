/*
 * Sends ad tracking requests over HTTP. The static senders split a "|"-joined address string and
 * offer each address to AdMonitor.trackClick first. They start one thread for each address it
 * declines. Each thread tries its request up to three times, and if none answers with a 2xx code
 * it sends an error log cloned from the shared adLog template.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.BipLogBase;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方上报线程
 *
 */
public class AdMonitorThread extends Thread {
	private final String url;
	private final Context context;
	private BipLogBase adLog;
	/**
	 * Matches jp click-tracking addresses: the jp prefix followed anywhere later by act=1000 as a
	 * query parameter.
	 */
	private Pattern jpPattern = Pattern.compile("^http://track\\.ads\\.example.*[?&]act=1000.*");	
	
	public AdMonitorThread(String url, Context context,BipLogBase adLog) {
		this.url = url;
		this.context = context;
		this.adLog = adLog;
	}
	
	/**
	 * 发送监测，未被本地处理的地址另起线程上报
	 * @param context
	 * @param url
	 * @param path
	 * @param debug
	 */
	public static void sendMonitors(Context context, BipLogBase adLog,String url, final String path, final boolean debug) {
		if(!TextUtils.isEmpty(url)) {
			String[] urls = splitUrls(url);
			for(int i=0, n=urls.length; i<n; ++i) {
				// A false result from trackClick means the address was not handled locally, so it
				// is sent from a background thread instead.
				if(!AdMonitor.trackClick(context, urls[i], path, debug)) {
					new AdMonitorThread(urls[i], context,adLog).start();
				}
			}
		}
	}
	
	/**
	 * 发送监测，并附带跳转地址
	 * @param context
	 * @param url
	 * @param path
	 * @param debug
	 * @param redirectUrl
	 */
	public static void sendMonitorsWithRedirect(Context context, BipLogBase adLog,String url, final String path, 
			final boolean debug, String redirectUrl) {
		if(!TextUtils.isEmpty(url)) {
			String[] urls = splitUrls(url);
			for(String u : urls) {
				if(!AdMonitor.trackClick(context, u, path, debug)) {
					if(!TextUtils.isEmpty(u) && !TextUtils.isEmpty(redirectUrl)) {
						// The encoded redirect is appended with "&", so the address is expected to
						// carry a query string already; for example, redirect "a b" adds
						// "&rmurl=a+b".
						u += "&rmurl=" + URLEncoder.encode(redirectUrl);
					}
					new AdMonitorThread(u, context,adLog).start();
				}
			}
		}
	}
	
	/**
	 * 按"|"拆分地址
	 * @param url
	 */
	public static String[] splitUrls(String url) {
		// Returns null for null or empty input, so callers check for emptiness before looping. The
		// pipe is escaped because split takes a regular expression.
		if(url == null || url.equals("")) return null;
		LogUtils.error("devuser url:"+url);
		String[] urls = url.split("\\|");
		LogUtils.debug("devuser urls.length:"+urls.length);
		return urls;
	}
	
	/**
	 * 判断jp点击监测
	 * @param url
	 */
	private boolean isJpMonitorUrl(String url){
		if(url==null) return false;
		Matcher matcher = jpPattern.matcher(url);
		return matcher.matches();
	}
	/**
	 * 判断jp地址
	 * @param url
	 */
	private boolean isJpUrl(String url){
		if(url!=null){
			if(url.startsWith("http://track.ads.example"))
				return true;
		}
		return false;
	}
	/**
	 * 发送点击监测
	 * @param surl
	 */
	public void sendMonitor(String surl){
		try {
			/**
			 * 发起请求 
			 */
			BaseLocalModel model = null; 
			// At most three attempts. A non-null model with a code from 200 to 299 counts as
			// success and ends the loop early.
			int times = 3;
			for (int i = 0; i < times; i++) {
				model = HttpUtils.httpGetForAD(context,surl, true);
				if(model!=null&&model.getErrorCode()<300&&model.getErrorCode()>=200)
					break;
				LogUtils.error("adlog: send ad monitor fails");
			}
			/**
			 * 若3次请求失败，上报bip
			 */
			if((model!=null&&model.getErrorCode()<300&&model.getErrorCode()>=200)
					|| adLog==null) return;
			try {
				// Sets the fields below on a clone so that the shared template stays unchanged
				// across threads.
				ErrorBipLog errLog = (ErrorBipLog) ((ErrorBipLog) adLog).clone();
				/**
				 * jp
				 */
				if(isJpUrl(surl)){
					errLog.setErrorType(AdErrorCode.REQ_JP_FAIL.getCode());
					/**
					 * jp点击检测
					 */
					if(isJpMonitorUrl(surl))
						errLog.setCount(1);
				}
				/**
				 * 第三方监测 
				 */
				else{
					errLog.setErrorType(AdErrorCode.REQ_THIRD_MONITOR_FAIL.getCode());
				}
				errLog.setRequestUrl(surl);
				// An empty request code means every attempt returned no model.
				errLog.setRequestCode(model==null ? "" : ""+model.getErrorCode());
				errLog.sendAsync(context);
			} catch (CloneNotSupportedException e) {
				LogUtils.error("adlog: clone ad log fails, message:"+e.getMessage());
			}
			
		} catch (Exception e) {
			LogUtils.debug("adlog: 发送第三方检测失败"+surl);
			LogUtils.error(e.toString(), e);
		}
	}
	
	@Override
	public void run() {
		try {
			if(url != null && !url.equals("")) {
				// Splits again, so a thread built with a "|"-joined address sends each part in
				// turn on this one thread.
				String[] urls = splitUrls(url);
				for(int i= 0;i<urls.length;i++){
					LogUtils.debug("devuser monitor:"+i+"---"+urls[i]);
					sendMonitor(urls[i]);
				}
			}
		} catch (Exception e) {
			LogUtils.error("发送第三方检测失败:"+e);
		}
	}
}
