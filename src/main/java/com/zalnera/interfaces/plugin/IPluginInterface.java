/*
 * Contract the host implements for plugins. getLocation and the listener overload of share answer
 * through callbacks, and getUserInfo answers directly. login both returns a JSONObject and takes a
 * listener.
 */
package com.zalnera.interfaces.plugin;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 宿主提供给插件调用的功能：定位、用户信息、登录、播放、分享及统计。
 * 结果以JSONObject返回，errorCode为0表示成功。
 */
public interface IPluginInterface {

	void getLocation(Context context, IOnGetLocationListener listener);

	JSONObject getUserInfo(Context context);

	JSONObject login(Context context, IOnLoginResultListener listener);

	void play(Context context, Intent intent);

	void playLocal(Context context, Intent intent, String path, int action);

	void sendBipStatistics(Context context, String column, String type, String action);

	void sendDACStatistics(Context context, String paramString);

	void share(Context context, int shareType, int channelId, String srcTitle, String linkUrl,
			IOnShareResultListener listener);

	/**
	 * Overload without shareType or a listener, so no result reaches the caller.
	 */
	void share(Context context, int channelId, String srcTitle, String linkUrl);
}
