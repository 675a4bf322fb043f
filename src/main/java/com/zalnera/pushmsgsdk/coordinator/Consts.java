/*
 * Shared integer codes and string keys for messages, errors and heartbeat limits; bindSuccess is
 * the only field that can change at run time.
 */
package com.zalnera.pushmsgsdk.coordinator;

public class Consts {
	// 广播 msg handler 广播 标识
	public final static int GET_MSG_DATA = 10001;
	public final static int GET_CLIENTID = 10002;
	// 接收类
	public final static int ACTION_RECEIVER = 11001;
	// service 开启
	public final static int SERVICE_ONSTART = 11000;
	// service 的网络切换 客户端
	public final static int NETWORK_CHANGE_RECEIVE = 11002;

	/**
	 * 接收推送 action action : package : cmd :
	 */
	public static final String CMD = "cmd";
	public static final String CMD_ACTION = "action";
	public static final String CMD_PACKAGE = "package";
	/** 推送消息action end **/
	public static boolean bindSuccess = false;
	// 错误编码
	public static final int NO_ERROR = 0;
	/***** Error code ********/
	public static final int ERROR_SETTAG_COUNT = 20001;
	/**
	 * Error codes run in order from 20001 to 20014, with 0 meaning no error.
	 */
	public static final int ERROR_SETTAG_FREQUENCY = 20002;
	public static final int ERROR_SETTAG_REPEAT = 20003;
	public static final int ERROR_UNBIND = 20004;
	public static final int ERROR_EXCEPTION = 20005;
	public static final int ERROR_VERSION_UPDATE = 20006;
	public static final int ERROR_REMOTE = 20007;
	public static final int ERROR_XML_ANALYSIS = 20008;
	public static final int ERROR_PARAM = 20009;
	public static final int ERROR_INITIALIZE = 20010;
	public static final int ERROR_OTHERS = 20011;
	public static final int ERROR_UNAVAILABLE = 20012;
	public static final int ERROR_LOGINFAIL = 20013;
	public static final int ERROR_CONNECTIONLOST = 20014;
	/** error code end **/

	public static final int HEAERBEAT_MAX = 24 * 60 * 60;
	/**
	 * HEAERBEAT_MAX is 86400 and HEAERBEAT_MINI is 240: a day and four minutes when read as
	 * seconds.
	 */
	public static final int HEAERBEAT_MINI = 4 * 60;

	/**
	 * ACTION_RECEIVER 11001 and NETWORK_CHANGE_RECEIVE 11002 equal PushEventType.APP_REMOVE and
	 * SDK_UPDATE, so a bare number does not show which constant it came from.
	 */
	public static final int PPSDK_RECEIVER = 11003;
}
