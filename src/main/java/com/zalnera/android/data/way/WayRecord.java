package com.zalnera.android.data.way;

/**
 * 插件系统
 */
public class WayRecord {
	
	/**
	 * 插件ID
	 */
	public String pluginId;
	
	/**
	 * 对应way/consumer/all返回中的name
	 */
	public String name;
	
	/**
	 * 0代表非自动执行，1代表自动执行，并且只执行一次
	 */
	public int autoRun;
}
