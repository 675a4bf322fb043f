/*
 * Pairs a request code with the listener waiting for it. AuthManager matches on both and skips
 * entries whose listener is null.
 */
package com.zalnera.androidphone.auth;

/**
 * 登录请求
 *
 */
public class PendingRequest {

	final AuthManager manager;

	/**登录请求码**/
	private int requestCode = 1;

	/**登录事件监听器**/
	private IAuthUiListener listener = null;

	public PendingRequest(AuthManager manager, int requestCode, IAuthUiListener listener) {
		this.manager = manager;
		this.requestCode = requestCode;
		this.listener = listener;
	}

	public IAuthUiListener getListener() {
		return listener;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
