/*
 * Forwards every callback to the listener wrapped by a RegisterListener. The auto-login that
 * follows registration thus reports to the original caller without re-entering RegisterListener's
 * auto-login step.
 */
package com.zalnera.androidphone.auth;

import com.zalnera.android.data.model.MediaInfo3;

class DelegatingListener implements IAuthUiListener {

	final RegisterListener registerListener;

	DelegatingListener(RegisterListener registerListener) {
		this.registerListener = registerListener;
	}

	@Override
	public void onCancel() {
		registerListener.listener.onCancel();
	}

	@Override
	public void onComplete(MediaInfo3 user) {
		registerListener.listener.onComplete(user);
	}

	@Override
	public void onError(String err) {
		registerListener.listener.onError(err);
	}
}
