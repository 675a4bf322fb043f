/*
 * Callback that a cloud-code request uses to tell its caller that the HTTP fetch failed.
 */
package com.zalnera.android.data.request;

public interface CloudCodeCallback {
	public void onError();
}
