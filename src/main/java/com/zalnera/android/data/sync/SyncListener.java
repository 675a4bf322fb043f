package com.zalnera.android.data.sync;

/**
 * 同步回调接口
 *
 */
public interface SyncListener {
    
	/**
	 * 运行状态更新
	 * @param message
	 */
	public void notifyMessage(String message);
	
	/**
	 * @param success
	 * @param status
	 */
	public void notifyResult(boolean success,String status);
}
