package com.zalnera.appstat;

public interface RequestCallback {
	public void onSuccess(byte[] data);
	/**
	 * 失败时回调
	 * @param code  错误码
	 * @param message
	 */
	public void onFailure(int code , String message ) ;
}
