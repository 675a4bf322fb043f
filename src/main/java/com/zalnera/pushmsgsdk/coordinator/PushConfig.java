/*
 * Holds build-time push settings: SDK version, gateway identifiers, server ports, and the default
 * host and port, plus an API-level check computed once.
 */
package com.zalnera.pushmsgsdk.coordinator;

import android.os.Build;

public class PushConfig {
	public static final String sdk_Version = "2.2.1";
	public static final String sdk_PhoneGetWay = "pptv.android.phone";
	public static final String sdk_PadGetWay = "pptv.android.pad";

	/**
	 * android level 21
	 */
	public static final int sdk_android = 21;
	/**
	 * Set once at class load; SdkReceiver.setAlarmRepeat reads it to choose setExact over set.
	 */
	public static final boolean larger_or_equal_than_kitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	// ssl 通道
	public static final String sdk_ServerIp = "push.messaging.example";

	// 测试用服务器
	public static final String sdk_TestServerIp = "172.16.205.242";
	public static final int sdk_SSLServerPort = 19601;
	// old tcp服务器
	public static final int sdk_OldServerPort = 19801;
	// new tcp 服务器
	public static final int sdk_TCPServerPort = 19701;

	/**
	 * These mutable defaults start at the SSL host and SSL port; the other ports are not used as
	 * defaults here.
	 */
	public static String m_Host = sdk_ServerIp;
	public static int m_Port = sdk_SSLServerPort;
	// 证书
	public static final String NET_KETSTORE = "ppmessager.keystore";
	public static final String PREFS_ANDROID_ID = "PUSH_ANDROID_ID";
	/** Socket ping超时设定：5分钟 */
	public static final int SOCKET_PING_TIME_OUT = 300000;

	/** Socket 心跳间隔：5分钟 */
	public static final int SOCKET_HEART_BEAT_TIME = 300000;
}
