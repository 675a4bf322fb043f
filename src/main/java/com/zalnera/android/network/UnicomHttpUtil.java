/*
 * Builds URL connections and Apache HTTP requests that, when useUnicomIp holds, carry a configured
 * IP in place of the URL host and send the original host in a Host header. The rewrite is skipped
 * for proxied traffic, numeric hosts and the listed hosts. Each builder falls back to
 * XmlRequestTask.appContext when given no context. fixHttpGet changes an existing HttpGet in
 * place; the other methods return new objects.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class UnicomHttpUtil {
	/**
	 * Hosts that are always reached by name and never rewritten; isUnicomHost compares by exact
	 * string equality.
	 */
	private static final String[] unicomHosts = {"billing.uc.service.example",
		"livecenter.service.example",
		"cover.api.service.example",
		"so.api.service.example",
		"app.aplus.service.example",
		"way.service.example",
		"mtbu.api.service.example"};

	/**
	 * Rewrites only a non-null host while no proxy is open that is neither made of digits and dots
	 * alone, such as an IP, nor listed in unicomHosts.
	 */
	private static boolean needsUnicomRewrite(String host) {
		if (host != null && !ProxySettings.isProxyOpened() && !host.matches("[0-9\\.]*") && !isUnicomHost(host)) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isUnicomHost(String host) {
		boolean flag = false;
		for (String unicomHost : unicomHosts){
			if (unicomHost != null && unicomHost.equals(host)){
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * alter url to unicomUrl with a httpGet
	 * @param httpget
	 * @param context
	 * @param url
	 */
	public static void fixHttpGet(HttpGet httpget,Context context,String url){
		if(context==null) context = XmlRequestTask.appContext;
		if(url!=null && context!=null && useUnicomIp(context)){
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			if(!needsUnicomRewrite(host)) return;
			if(uri.getPort()>0)host+=":"+uri.getPort();
			String unicomUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
			// URI and Host are only set when the text changed; if building the URI throws, the
			// Host header has already been set.
			if(unicomUrl!=null && !unicomUrl.equals(url)){
				httpget.setHeader("Host", host);
				try{
					httpget.setURI(new URI(unicomUrl));
				}catch(Exception e){
				}
			}
		}
	}

	/**
	 * create a connnetion from url with unicomUrl
	 * @param url
	 * @param context
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static URLConnection getConntion(String url,Context context) throws MalformedURLException, IOException{
		if(context==null) context = XmlRequestTask.appContext;
		URLConnection connection =null;
		String host = null;
		if(url!=null && context!=null && useUnicomIp(context)){
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			// host only stays non-null when the rewrite happens, so the Host property below is
			// added only for rewritten URLs.
			if(!needsUnicomRewrite(host)) return new URL(url).openConnection();
			if(uri.getPort()>0)host+=":"+uri.getPort();
			url = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
			LogUtils.error("url fixtounicom:"+ url);
		}
		connection = new URL(url).openConnection();
		if(host!=null) connection.addRequestProperty("Host", host);
		return connection;
	}
	/**
	 * create a HttpDelete from url with unicomUrl
	 * @param url
	 * @param context
	 * @return
	 */
	public static HttpDelete getHttpDelete(String url,Context context){
		// Same rewrite as getHttpGet and getHttpPost; a null or unneeded case returns a request
		// for the unchanged URL.
		if(context==null) context = XmlRequestTask.appContext;
		HttpDelete httpRequest = null;
		String host = null;
		if(url!=null && context!=null && useUnicomIp(context)){
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			if(!needsUnicomRewrite(host)) return new HttpDelete(url);
			if(uri.getPort()>0) host+=":"+uri.getPort();
			url = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
			httpRequest = new HttpDelete(url);
			httpRequest.addHeader("Host",host);
			LogUtils.error("url fixtounicom:"+ url);
		}else{
			httpRequest = new HttpDelete(url);
		}
		return httpRequest;
	}
	/**
	 * create a HttpGet from url with unicomUrl
	 * @param url
	 * @param context
	 * @return
	 */
	public static HttpGet getHttpGet(String url,Context context){
		if(context==null) context = XmlRequestTask.appContext;
		HttpGet httpRequest = null;
		String host = null;
		if(url!=null && context!=null && useUnicomIp(context)){
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			if(!needsUnicomRewrite(host)) return new HttpGet(url);
			if(uri.getPort()>0) host+=":"+uri.getPort();
			url = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
			httpRequest = new HttpGet(url);
			httpRequest.addHeader("Host",host);
			LogUtils.error("url fixtounicom:"+ url);
		}else{
			httpRequest = new HttpGet(url);
		}
		return httpRequest;
	}
	/**
	 * create a HttpPost from url with unicomUrl
	 * @param url
	 * @param context
	 * @return
	 */
	public static HttpPost getHttpPost(String url,Context context){
		if(context==null) context = XmlRequestTask.appContext;
		HttpPost httpRequest = null;
		String host = null;
		if(url!=null && context!=null && useUnicomIp(context)){
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			if(!needsUnicomRewrite(host)) return new HttpPost(url);
			if(uri.getPort()>0) host+=":"+uri.getPort();
			url = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
			httpRequest = new HttpPost(url);
			httpRequest.addHeader("Host",host);
			LogUtils.error("url fixtounicom:"+ url);
		}else{
			httpRequest = new HttpPost(url);
		}
		return httpRequest;
	}
	/**
	 *check 
	 * 1 if is in mobileNetWork 
	 * 2 is canOrderByUnicom
	 * 3 is a unicomIp not null 
	 * @param context
	 * @return
	 */
	public static boolean useUnicomIp(Context context){
		// All of these must hold: a context is given, the static mobileNetwork flag is set,
		// UnicomCache.canOrderByUnicom agrees, and a non-empty IP is configured.
		if(context!=null 
				&& AsyncImageView.mobileNetwork 
				&& UnicomCache.canOrderByUnicom(context) 
				&& !TextUtils.isEmpty(ConfigUtil.getUnicomIP(context))){
			return true;
		}
		return false;
	}
}
