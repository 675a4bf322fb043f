/*
 * Receives the outcome of an image pick-and-upload run, delivered through PickViewHandler.
 */
package com.zalnera.androidphone.ui.singtoknown;

public interface PickListener {
	public void onSuccess(String response);
	public void onFail(int code, String msg);
	public void onCancel();
}
