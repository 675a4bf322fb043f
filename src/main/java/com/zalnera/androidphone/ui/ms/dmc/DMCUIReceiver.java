/*
 * Keeps process-wide static lists of DLNA renderers and media servers, fed by broadcasts from the
 * DLNA SDK and read by UI code such as DMCRenderListPopup. onReceive adds or removes devices under
 * each list's lock, requests capabilities for new renderers and applies the caps reply. It then
 * rebroadcasts change intents so screens refresh. startDmc and stopDmc bring the SDK up and down;
 * connectivity changes restart it when the Wi-Fi IP changes and stop it off Wi-Fi. The remaining
 * static methods pass commands for a device id straight to DLNASdkUIReceiver.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.ms.MsDeviceRegistry;
import com.zalnera.dlna.DLNASdkUIReceiver;

import java.util.ArrayList;

public class DMCUIReceiver extends BroadcastReceiver {
	public static ArrayList<RenderDeviceInfo> renderers = new ArrayList<RenderDeviceInfo>();//渲染的设备
	public static ArrayList<DlnaDevice> mediaServers = new ArrayList<DlnaDevice>();//播放数据的设备
	/**
	 * Guards startDmc and stopDmc so each acts only in the matching state; stopDmc resets it to
	 * false.
	 */
	public static boolean started = false;//是否启动
	/**
	 * Wi-Fi IP recorded when startDmc runs. A connectivity change compares against it to decide on
	 * a restart.
	 */
	public static String localIp = null;//本机ip
	private static Context appContext = null;

	/**
	 * Linear scan for an exact uuid match, returning null when absent.
	 */
	public static RenderDeviceInfo findRenderer(String id) {
		for (RenderDeviceInfo info : renderers)
			if (info.uuid.equals(id))
				return info;
		return null;
	}

	/**
	 * WifiInfo gives the address with the first octet in the low byte, so bytes are read from low
	 * to high. Masking with 0xff drops the sign bits that >> brings in. Example: 0x0501A8C0 gives
	 * 192.168.1.5.
	 */
	public static String ipToString(int ip) {
		int octet1 = ip & 0xff;
		int octet2 = ip >> 8 & 0xff;
		int octet3 = ip >> 16 & 0xff;
		int octet4 = ip >> 24 & 0xff;
		return String.valueOf(octet1) + '.' + String.valueOf(octet2) + '.'
				+ String.valueOf(octet3) + '.' + String.valueOf(octet4);
	}

	public static String getLocalIp(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return ipToString(ipAddress);
	}

	public static void getPosition(Context context, String deviceId) {
		DLNASdkUIReceiver.GetPosition(context, deviceId);
	}

	public static void seek(Context context, String deviceId, long sec) {
		DLNASdkUIReceiver.Seek(context, deviceId, sec);
	}

	public static void stop(Context context, String deviceId, String url) {
		DLNASdkUIReceiver.Stop(context, deviceId, url);
	}

	public static void browse(Context context, String deviceId, String path,
			long startIdx, long reqCount, boolean bDir) {
		DLNASdkUIReceiver.Browse(context, deviceId, path, startIdx, reqCount,
				bDir);
	}

	public static void setMute(Context context, String deviceId, boolean mute) {
		DLNASdkUIReceiver.SetMute(context, deviceId, mute);
	}

	public static DlnaDevice findMediaServer(String id) {
		for (DlnaDevice server : mediaServers)
			if (server.uuid.equals(id))
				return server;
		return null;
	}

	/**
	 * Acts only on Wi-Fi and when not already started. It records the IP, queues DlnaStartTask on
	 * ThreadPool and keeps the context; in every other case it only logs.
	 */
	public static void startDmc(Context context) {
		if (NetworkUtils.isWifiNetwork(context) && started == false)
		{
			localIp = getLocalIp(context);
			ThreadPool.add(new DlnaStartTask(context));
			appContext = context;
		}
		else
		{
			LogUtils.error("DLNASdk_app: WIFI Network is not Available, so we don't start Dmc");
		}
	}

	public static void getState(Context context, String deviceId) {
		DLNASdkUIReceiver.GetState(context, deviceId);
	}

	public static void setVolume(Context context, String deviceId, long volume) {
		DLNASdkUIReceiver.SetVolume(context, deviceId, volume);
	}

	/**
	 * Does nothing unless started. Lists are cleared before the change broadcasts so listeners
	 * reload empty lists, and the player screen is told to exit. Only then is the SDK stopped and
	 * uninitialized.
	 */
	public static void stopDmc(Context context) {
		if (started)
		{
			LogUtils.error("DLNASdk_app: stopDmc");
			
			//clean up
			//remove all devices
			renderers.clear();
			mediaServers.clear();
			MsDeviceRegistry.playingDevices.clear();
			
			//update ui
			context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
			context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
			
			//exit player
			context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
			
			//stop dmc network
			DLNASdkUIReceiver.stopDMC(context);
			started = false;
			appContext = null;
			DLNASdkUIReceiver.uninitSdk(context);
		}
	}

	public static void getVolume(Context context, String deviceId) {
		DLNASdkUIReceiver.GetVolume(context, deviceId);
	}

	public static void play(Context context, String deviceId) {
		DLNASdkUIReceiver.Play(context, deviceId);
	}

	public static void pause(Context context, String deviceId) {
		DLNASdkUIReceiver.Pause(context, deviceId);
	}

	@Override
	public void onReceive(Context context, Intent intent) {// 接收播发
		if (intent == null) 
		{
			return;
		}
		
		// Renderer add or remove. The bundle carries uuid, name, image URL and an isadd flag, and
		// a null uuid drops the event without any broadcast.
		if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED"
				.equals(intent.getAction())) {//渲染设备的启动和消失
			LogUtils.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMR_DEVICE_CHANGED");
			intent.getIntExtra("key", -1);
			Bundle value = intent.getBundleExtra("value");
			String deviceId = value.getString("uuid");
			String deviceName = value.getString("firendname");
			String logUrl = value.getString("image");
			boolean isadd = value.getBoolean("isadd");//连接还是断开
			LogUtils.error("uuid:" + deviceId);
			if (null == deviceId) {
				LogUtils.error("DLNASdk_app dmr KEY_CALLBACK_ON_DEVICE_ADD id null");
				return;
			}
			// 如果是服务是渲染服务
			synchronized (renderers) {//加锁
				// Duplicate adds and removals of unknown ids change nothing, yet the change
				// broadcast below is still sent. A new renderer gets type 11 and a capability
				// request, whose answer arrives later as ACTION_DMC with key 150.
				RenderDeviceInfo device = findRenderer(deviceId);//查找渲染设备
				if (isadd) {// add state
					LogUtils.error("DLNASdk_app dmr device add uuid="
							+ deviceId + " name=" + deviceName);
					if (device == null) {
						device = new RenderDeviceInfo(deviceId, deviceName,
								logUrl);
						device.deviceType = 11;
						renderers.add(device);
						// 连接时候拉取设备能力
						DLNASdkUIReceiver.GetCaps(context, deviceId);
					}
				} else {
					LogUtils.error("DLNASdk_app dmr device remove uuid="
							+ deviceId + " name=" + deviceName);
					if (device != null)
						renderers.remove(device);
				}
			}
			// 通知渲染设备列表变化
			context.sendBroadcast(new Intent(
					"com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
		} 
		else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED" //媒体服务器的启动和消失
				.equals(intent.getAction())) {
			// Same flow for media servers: type 12, the logo taken from "logourl", and no
			// capability request.
			LogUtils.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMS_DEVICE_CONNECTED");
			intent.getIntExtra("key", -1);
			Bundle value = intent.getBundleExtra("value");
			String deviceId = value.getString("uuid");
			String deviceName = value.getString("firendname");
			String logUrl = value.getString("logourl");
			boolean isadd = value.getBoolean("isadd");
			LogUtils.error("uuid:" + deviceId);
			if (null == deviceId) {
				LogUtils.error("DLNASdk_app KEY_CALLBACK_ON_DEVICE_ADD id null");
				return;
			}
			// 如果是媒体服务器
			synchronized (mediaServers) {
				DlnaDevice device = findMediaServer(deviceId);
				if (isadd) // add state
				{
					LogUtils.error("DLNASdk_app dms device add uuid="
							+ deviceId + " name=" + deviceName);
					if (device == null) {
						device = new DlnaDevice(deviceId, deviceName, logUrl);
						device.deviceType = 12;
						mediaServers.add(device);
					}
				} else {
					LogUtils.error("DLNASdk_app dms device remove uuid="
							+ deviceId + " name=" + deviceName);
					if (device != null)
						mediaServers.remove(device);
				}
			}
			// 通知媒体服务器列表变化
			context.sendBroadcast(new Intent(
					"com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
		} 
		else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(intent
				.getAction())) // 连接后进行一次能力获取
		{
			// Only key 150 is handled. Its flags are only ever set, so a later reply cannot clear
			// enabled, hidden or locked.
			int key = intent.getIntExtra("key", -1);
			Bundle value = intent.getBundleExtra("value");
			String deviceId = value.getString("uuid");
			String caps = value.getString("caps");

			switch (key) {
			case 150:// getcaps
				LogUtils.error("DLNASdk_app DMCUIReceiver onReceive ACTION_DMC KEY_CALLBACK_DMC_ON_GETCAPS caps="
						+ caps);
				// Replies for renderers already removed are dropped.
				RenderDeviceInfo device = findRenderer(deviceId);
				if (device == null)
					return;
				// caps is a comma-separated list matched case-sensitively and must be non-null
				// here. NETWORK sets enabled, PPVOD sets hidden and ZALNERA sets locked. A
				// device-type name sets protocolVersion, with the last one winning, and other
				// tokens are ignored. Example: "NETWORK,ANDROIDTV" sets enabled and
				// protocolVersion "5".
				for (String cap : caps.split(",")) {
					if ("NETWORK".equals(cap))
						device.enabled = true;
					else if ("PPVOD".equals(cap))
						device.hidden = true;
					else if ("ZALNERA".equals(cap))
						device.locked = true;
					else {
						String protocolVersion = DMCDeviceTypes.getTypeCode(cap);
						if (protocolVersion != null)
							device.protocolVersion = protocolVersion;
					}
				}
			default: // 默认先不处理
				break;
			}
		} 
		else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
				.getAction())) {
			LogUtils.error("DLNASdk_app DMCUIReceiver onConnectivity");

			if (NetworkUtils.isWifiNetwork(context)
					&& DownloadConfigManager.getInstance(context).isDmcActive()) {
				LogUtils.error("DLNASdk_app DMCUIReceiver onConnectivity network is available");
				String newLocalIp = getLocalIp(context);//查询本机ip地址
				if (localIp != null && !localIp.equals(newLocalIp)) {
					LogUtils.error("DLNASdk_app isNetworkAvailable wifi change so we restart dlna");
					stopDmc(context);
					startDmc(context);
				} else {
					startDmc(context);
				}
			} else {
				LogUtils.error("DLNASdk_app DMCUIReceiver onConnectivity network is not available");
				if (started == true) {
					stopDmc(context);
				}
			}
		}
	}
}
