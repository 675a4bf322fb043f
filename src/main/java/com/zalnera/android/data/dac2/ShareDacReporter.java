/*
 * Builds a share report in two steps and sends it as one request. createShareInfo fills identity
 * fields plus the given cid, dest, title and url; the caller may set more fields on the returned
 * ShareDacInfo, then sendShareDacAsync starts a ShareDacTask thread that calls sendShareDac.
 * sendShareDac encodes every field as UTF-8 into a fixed list of query parameters, logs the
 * response data and drops any failure.
 */
package com.zalnera.android.data.dac2;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

/**
 * 分享dac上报类
 */
public class ShareDacReporter {

	/**
	 * Held for the reporter's lifetime and used for device id, login state and package data.
	 */
	private Context context;
	private static final String SHARE_DAC_URL = "http://share.data.streamhost.example/1.html?";

	public ShareDacReporter(Context ctx) {
		context = ctx;
	}

	/**
	 * 创建ShareDacInfo对象，封装一些信息
	 * 
	 * @return ShareDacInfo对象
	 */
	public ShareDacInfo createShareInfo(String cid, String dest, String title, String url) {
		ShareDacInfo info = buildShareInfo();
		info.cid = cid;
		info.dest = dest;
		// The title is stored in content and sent as the "content" parameter.
		info.content = title;
		info.url = url;
		return info;
	}

	private ShareDacInfo buildShareInfo() {
		ShareDacInfo info = new ShareDacInfo();
		info.uid = UUIDDatabaseHelper.getInstance(context).getUUID();
		// username is filled only when logged in; t, ztname and zturl are never set here and stay
		// empty unless the caller sets them.
		if (AccountPreferences.getLogin(context)) {
			info.username = AccountPreferences.getUsername(context);
		}
		// get dac_plt id
		info.appplt = getPlatformCode();
		info.appver = PackageUtils.getVersionName(context);
		info.appid = context.getPackageName();
		return info;
	}

	/**
	 * 异步发送shareInfo
	 * 
	 * @param info
	 */
	public void sendShareDacAsync(ShareDacInfo info) {
		// Starts a new thread per call and returns at once; nothing reports whether the send
		// worked.
		ShareDacTask task = new ShareDacTask(this, info);
		task.start();
	}

	/**
	 * 发送分享dac信息
	 * 
	 * @param info dac信息
	 */
	final void sendShareDac(ShareDacInfo info) {
		if (info == null) {
			return;
		}

		try {
			StringBuilder sb = new StringBuilder(SHARE_DAC_URL);
			sb.append("_t=");
			// Every key is always written, with an empty value when the field is null or empty,
			// e.g. no username gives "username=&".
			sb.append(TextUtils.isEmpty(info.t) ? "" : URLEncoder.encode(info.t, "UTF-8"));
			sb.append("&");

			sb.append("uid=");
			sb.append(TextUtils.isEmpty(info.uid) ? "" : URLEncoder.encode(info.uid, "UTF-8"));
			sb.append("&");
			sb.append("username=");
			sb.append(TextUtils.isEmpty(info.username) ? "" : URLEncoder.encode(info.username, "UTF-8"));
			sb.append("&");

			sb.append("appplt=");
			sb.append(TextUtils.isEmpty(info.appplt) ? "" : URLEncoder.encode(info.appplt, "UTF-8"));
			sb.append("&");

			sb.append("appver=");
			sb.append(TextUtils.isEmpty(info.appver) ? "" : URLEncoder.encode(info.appver, "UTF-8"));
			sb.append("&");

			sb.append("appid=");
			sb.append(TextUtils.isEmpty(info.appid) ? "" : URLEncoder.encode(info.appid, "UTF-8"));
			sb.append("&");

			sb.append("cid=");
			sb.append(TextUtils.isEmpty(info.cid) ? "" : URLEncoder.encode(info.cid, "UTF-8"));
			sb.append("&");

			sb.append("dest=");
			sb.append(TextUtils.isEmpty(info.dest) ? "" : URLEncoder.encode(info.dest, "UTF-8"));
			sb.append("&");

			sb.append("content=");
			sb.append(TextUtils.isEmpty(info.content) ? "" : URLEncoder.encode(info.content, "UTF-8"));
			sb.append("&");

			sb.append("url=");
			sb.append(TextUtils.isEmpty(info.url) ? "" : URLEncoder.encode(info.url, "UTF-8"));
			sb.append("&");

			sb.append("ztname=");
			sb.append(TextUtils.isEmpty(info.ztname) ? "" : URLEncoder.encode(info.ztname, "UTF-8"));
			sb.append("&");
			sb.append("zturl=");
			sb.append(TextUtils.isEmpty(info.zturl) ? "" : URLEncoder.encode(info.zturl, "UTF-8"));
			sb.append("&");
			// Removes the "&" left after the last parameter, so the URL ends with the zturl value.
			sb.deleteCharAt(sb.length() - 1);

			// httpGet runs on the sending thread and its response data is only logged; any
			// encoding or network exception is caught and ignored.
			LogUtils.info("share dac response code->" + HttpUtils.httpGet(sb.toString(), null).getData());
		} catch (Exception e) {
		}
	}

	/**
	 * Static so it can be used without a reporter; any platform not listed maps to "unknown".
	 */
	public static String getPlatformCode() {
		String code = "unknown";
		switch (DataCommon.platform) {
		case ANDROID_PHONE:
		case IPHONE3:
		case ANDROID3:
			code = "aph";
			break;
		case ANDROID_TV:
		case ANDROID_TV3:
		case HONEY:
		case SILVERLIGHT:
			code = "atv";
			break;
		case ANDROID_PAD:
			code = "apd";
			break;
		case PPBOX:
			code = "box";
			break;
		default:
			code = "unknown";
		}
		return code;
	}

}
