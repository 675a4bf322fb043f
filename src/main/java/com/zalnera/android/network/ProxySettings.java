/*
 * Points WebView networking at a proxy host and port by picking, from the SDK level, one of four
 * reflection paths into framework internals. setProxy and cleanProxy share the static proxyOpened
 * flag: a set is refused while it is true and a clean while it is false. Each flips the flag
 * before the attempt, so it changes even when the chosen path returns false. Every path catches
 * its own exceptions and reports failure as false rather than throwing.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.http.HttpHost;

public class ProxySettings {
	
	/**
	 * True between a setProxy call and the next cleanProxy call; UnicomHttpUtil reads it to skip
	 * its host rewriting while a proxy is on.
	 */
	private static boolean proxyOpened;

	/**
	 * Reads a field value, temporarily making the field accessible
	 * @param fieldObj field to read
	 * @param obj instance holding the field
	 * @return the field value
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static Object getFieldValue(Field fieldObj, Object obj) throws IllegalArgumentException, IllegalAccessException{
		// The old accessibility flag is saved and put back so the Field object is left as it was
		// found.
		boolean oldflag = fieldObj.isAccessible();
 		fieldObj.setAccessible(true);
		Object value = fieldObj.get(obj);
		fieldObj.setAccessible(oldflag);
		return value;
	}
	/**
	 * sets Proxy
	 * @param context
	 * @param host
	 * @param port
	 */
	private static boolean setProxyPreApi14(WebView context, String host, int port) {
		// Wraps host and port as an HttpHost, the type the pre-14 request queue stores.
		HttpHost httpHost = new HttpHost(host, port);
		return setProxyViaRequestQueue(context, httpHost);
	}

	/**
	 * Covers the newest SDK levels in two steps: the JVM proxy system properties are set, or set
	 * to empty strings when clearing, and then every registered receiver whose class name contains
	 * "ProxyChangeListener" gets its onReceive called directly with a PROXY_CHANGE intent. The
	 * properties stay changed even if the reflection part later fails and false is returned.
	 */
	private static boolean setProxyApi19(WebView context, String host, int port, String applicationClassName, boolean clear) {

		if (clear) {
			System.setProperty("http.proxyHost", "");
			System.setProperty("http.proxyPort", "");
			System.setProperty("https.proxyHost", "");
			System.setProperty("https.proxyPort", "");
		} else {
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("https.proxyHost", host);
			System.setProperty("https.proxyPort", String.valueOf(port));
		}


		try {
			Context appContext = context.getContext().getApplicationContext();
			// applicationClassName must name a class exposing a public mLoadedApk field, since
			// getField finds public fields only, inherited ones included.
			Class applicationClass = Class.forName(applicationClassName);
			Field mLoadedApkField = applicationClass.getField("mLoadedApk");
			mLoadedApkField.setAccessible(true);
			Object mloadedApk = mLoadedApkField.get(appContext);
			Class loadedApkClass = Class.forName("android.app.LoadedApk");
			Field mReceiversField = loadedApkClass.getDeclaredField("mReceivers");
			mReceiversField.setAccessible(true);
			// 已注册的接收器
			Map receviers = (Map) mReceiversField.get(mloadedApk);
			// mReceivers is read as a map of maps whose inner keys are the receiver objects; each
			// inner map is scanned.
			for (Object receiverMap : receviers.values()) {
				for (Object rec : ((Map) receiverMap).keySet()) {
					Class clazz = rec.getClass();
					if (clazz.getName().contains("ProxyChangeListener")) {
						Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
						Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
						Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
						Constructor proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
						proxyPropertiesConstructor.setAccessible(true);
						if (clear) {
							// Clearing sends ProxyProperties built from an empty host, port 0 and
							// no exclusion list.
							intent.putExtra("proxy", (Parcelable) proxyPropertiesConstructor.newInstance("", 0, null));
						} else {
							intent.putExtra("proxy", (Parcelable) proxyPropertiesConstructor.newInstance(host, port, null));
						}
						onReceiveMethod.invoke(rec, appContext, intent);
					}
				}
			}

			LogUtils.error("Setting proxy with >= 4.4 API successful!");
			return true;
		} catch (Exception exception) { 


		}

		return false;
	}

	/**
	 * Sets proxy through the request queue of android.webkit.Network. Use 3.2 API and below
	 * @param context
	 * @param proxyHost
	 */
	private static boolean setProxyViaRequestQueue(WebView context, HttpHost proxyHost) {
		// Used up to HONEYCOMB_MR2: fetches the android.webkit.Network singleton for the view's
		// context, reads its mRequestQueue and writes the HttpHost into that queue's mProxyHost
		// field. A null HttpHost, as cleanProxy passes, clears it. An exception from the final
		// write is swallowed and true is still returned; a missing class, field or queue returns
		// false.
		Class networkClass = null;
		Object currentNetwork = null;
		try {
			networkClass = Class.forName("android.webkit.Network");
			if (networkClass == null) {
				return false;
			}
			currentNetwork = networkClass.getMethod("getInstance", Context.class)
					.invoke(networkClass, context.getContext());
		} catch (Exception ex) {
			return false;
		}

		if (currentNetwork == null) {
			return false;
		}

		Field requestQueueField = null;
		try {
			requestQueueField = networkClass.getDeclaredField("mRequestQueue");
			Object requestQueueObject = getFieldValue(requestQueueField, currentNetwork);
			if (requestQueueObject == null) {
				return false;
			}

			Class requestQueueClass = Class.forName("android.net.http.RequestQueue");

			Field proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
			// Accessibility is restored in finally so it holds even when set throws.
			boolean temp = proxyHostField.isAccessible();
			try {
				proxyHostField.setAccessible(true);
				proxyHostField.set(requestQueueObject, proxyHost);
			} catch (Exception e) {
				// Ignore
			} finally {
				// Restore previous access
				proxyHostField.setAccessible(temp);
			}

			LogUtils.error("Setting proxy with <= 3.2 API successful!");
			return true;

		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 
	 * Sets proxy through the JWebCoreJavaBridge of the WebView. Use 4.0 API
	 * @param context
	 * @param proxyHost
	 * @param proxyPort
	 */	
	private static boolean setProxyViaBridge(WebView context, String proxyHost,
			int proxyPort) {

		// Used for SDK levels 14 and 15: walks WebView.mWebViewCore to WebViewCore.mBrowserFrame
		// to the static BrowserFrame.sJavaBridge, then calls its updateProxy with a
		// ProxyProperties built from host, port and no exclusion list.
		try {
			
			//WebView<-WebViewCore<-BrowserFrame<-JWebCoreJavaBridge
			Object webView = context;
			
			//Reflect to find (WebViewCore)mWebViewCore //
			Class webViewClass = 
					Class.forName("android.webkit.WebView");			
			Field mWebViewCoreField = 
				webViewClass.getDeclaredField("mWebViewCore");
			Object webViewCore = getFieldValue(mWebViewCoreField,webView);
	        
	        //Reflect to find (BrowserFrame)mBrowserFrame //
			Class webViewCoreClass =
					Class.forName("android.webkit.WebViewCore");	
			Field mBrowserField = 
				webViewCoreClass.getDeclaredField("mBrowserFrame");
			Object browserFrame = getFieldValue(mBrowserField,webViewCore);
			
	        //Reflect to find (JWebCoreJavaBridge)sJavaBridge //			
			Class browserFrameClass =
					Class.forName("android.webkit.BrowserFrame");		
			Field sJavaBridgeField = 
				browserFrameClass.getDeclaredField("sJavaBridge");			
			// sJavaBridge is static, so the browserFrame argument does not change the value read.
			Object javaBridge = getFieldValue(sJavaBridgeField,browserFrame);
			
	        //now we can invoke call 
			Class webBridgeClass =  
					Class.forName("android.webkit.JWebCoreJavaBridge");					
					Method updateProxyMethod = 
				webBridgeClass.getDeclaredMethod("updateProxy",
				Class.forName("android.net.ProxyProperties"));
			
			Class proxyPropertiesClass =
					Class.forName("android.net.ProxyProperties");					 
			
			//android.net.ProxyProperties.ProxyProperties(String host, int port, String exclList)
			Constructor proxyPropertiesConstructor = 
				proxyPropertiesClass.getConstructor(String.class,int.class,String.class);
			Object proxyPropertiesObject = 
				proxyPropertiesConstructor.newInstance(proxyHost,proxyPort,null);			
			
			//Invoke call directly to update PROXY //
			updateProxyMethod.invoke(javaBridge,proxyPropertiesObject);
			
		} catch(Exception ex) {
			return false;
		}
		
		return true;
		
	}
	
	private static boolean setProxyViaWebViewClassic(WebView context, String host, int port) {
		// Used for SDK levels 16 to 18: the same WebViewCore, BrowserFrame and JWebCoreJavaBridge
		// chain, but entered through WebViewClassic.fromWebView, because there the core field sits
		// on WebViewClassic instead of WebView.
		try {
			Class webviewClassicClass = Class.forName("android.webkit.WebViewClassic");
			Object webViewClassic = webviewClassicClass.getDeclaredMethod("fromWebView", Class.forName("android.webkit.WebView"))
					.invoke(null, context);

			Field mWebViewCoreField = webviewClassicClass.getDeclaredField("mWebViewCore");
			Object webViewCore = getFieldValue(mWebViewCoreField, webViewClassic);

			Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
			Field mBrowserField = webViewCoreClass.getDeclaredField("mBrowserFrame");
			Object browserFrame = getFieldValue(mBrowserField, webViewCore);

			Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");
			Field sJavaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
			Object javaBridge = getFieldValue(sJavaBridgeField, browserFrame);


			Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");

			Constructor proxyPropertiesConstructor = null;
			proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);

			Object proxyPropertiesObject = proxyPropertiesConstructor.newInstance(host, port, null);

			Class webBridgeClass = Class.forName("android.webkit.JWebCoreJavaBridge");
			Method updateProxyMethod = webBridgeClass.getDeclaredMethod("updateProxy", Class.forName("android.net.ProxyProperties"));
			updateProxyMethod.invoke(javaBridge, proxyPropertiesObject);

		} catch (Exception ex) {

			return false;
		}

		LogUtils.error("Setting proxy with 4.1 - 4.3 API successful!");
		return true;
	}

	/**
	 * remove proxy
	 * @param context
	 * @param applicationClassName
	 */
	public static boolean cleanProxy(WebView context, String applicationClassName) {
		// Refuses when no proxy was set through setProxy or when no view is given; otherwise the
		// flag is cleared before the call.
		if (!proxyOpened || context == null) {
			return false;
		}
		proxyOpened = false;
		LogUtils.error("---clean proxy invoked---");
		// Same SDK split as setProxy: a null HttpHost for 13 and below, an empty host with port 0
		// up to 18, and cleared system properties plus a proxy-change broadcast beyond.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
			return setProxyViaRequestQueue(context, null);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			return setProxyViaBridge(context, "", 0);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return setProxyViaWebViewClassic(context, "", 0);
		} else {
			return setProxyApi19(context, "", 0, applicationClassName, true);
		}
	}

	/**
	 * check proxy if open
	 */
	public static boolean isProxyOpened(){
		return proxyOpened;
	}

	/**
	 * set proxy
	 * @param context
	 * @param host
	 * @param port
	 */
	public static boolean setProxy(WebView context, String host, int port, String applicationClassName) {
		// Refuses a second set until cleanProxy runs, so changing proxies needs a clean first.
		if (proxyOpened || context == null){
			return false;
		}
		proxyOpened = true;
		LogUtils.error("---setProxy invoked---");
		// HONEYCOMB_MR2 is level 13, ICE_CREAM_SANDWICH_MR1 is 15 and JELLY_BEAN_MR2 is 18, so
		// each branch covers one range of SDK levels.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
			return setProxyPreApi14(context, host, port);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			return setProxyViaBridge(context, host, port);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return setProxyViaWebViewClassic(context, host, port);
		} else {
			return setProxyApi19(context, host, port, applicationClassName, false);
		}
	}

}
