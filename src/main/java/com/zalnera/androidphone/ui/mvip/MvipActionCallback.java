/*
 * Notified by MvipManager.onMVipGranted after the grant dialog is shown and both flags are saved.
 */
package com.zalnera.androidphone.ui.mvip;

public interface MvipActionCallback {

	void onDone();
	
}
