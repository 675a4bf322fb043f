/*
 * Callback that hands one integer error code back to its caller.
 */
package com.zalnera.pushmsgsdk.aidl;

public interface ICallBack {
	public void onError(int errorCode);
}
