package com.zalnera.appstat;

import com.zalnera.android.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class AppLog {
	private static List<String> pendingLogs = new LinkedList<String>();

	private  static boolean enabled = false;

	public static  void logError(Exception e){
			LogUtils.error("",e);
	}

	

	/**
	 * 打印调试信息
	 * @param message
	 */
	public static  void debug(String message) {

		
		
		LogUtils.debug( message);

	
}

	/**
	 * @param message
	 */
	public static  void debugLog(String message) {

			
			LogUtils.debug( message);
			
	}

}
