package com.zalnera.android.data.way;

/**
 * way接口返回的信息，WayInfo
 */
public class WayInfo {
	/**
	 * 用户名
	 */
	public String username;
	
	/**
	 * iscool状态
	 */
	public int coolStatus;
	
	/**
	 * 区域代码
	 */
	public String areaCode;
	
	/**
	 * 本地代码
	 */
	public String localCode;

	/**
	 * 服务器时间
	 */
	public long serverTime;

	/**
	 * 白天的类型
	 */
	public int dayType;

	/**
	 * 夜间的开始时间
	 */
	public int nightBegin;

	/**
	 * 夜间的结束时间
	 */
	public int nightEnd;

	/**
	 * 用户类型，-1表示未取到usertype参数
	 */
	public int userType = -1;
	
	/**
	 * 获取时的elapsedRealtime,单位: ms
	 */
	public long fetchTime;

	/**
	 * 服务器的dctime
	 */
	public long dcTime;
}
