/*
 * Listener for the automatic login that follows a successful password change. Whether that login
 * is cancelled, completes or fails, it closes the activity, and the activity's back handling
 * returns the done flag.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.auth.IAuthUiListener;

class AuthUiCallback implements IAuthUiListener {
	final ResertPasswordHandler handler;

	AuthUiCallback(ResertPasswordHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel() {
		handler.activity.onBackPressed();
	}

	@Override
	public void onComplete(MediaInfo3 mediaInfo3) {
		handler.activity.onBackPressed();
	}

	@Override
	public void onError(String msg) {
		handler.activity.onBackPressed();
	}
}
