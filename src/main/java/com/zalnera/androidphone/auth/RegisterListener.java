/*
 * Wraps a registration listener. Cancel and error pass straight through. Completion ignores the
 * user and starts an auto-login with the saved account, which reports to the wrapped listener
 * through DelegatingListener.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;

import com.zalnera.android.data.model.MediaInfo3;

final class RegisterListener implements IAuthUiListener {

	final IAuthUiListener listener;

	final Context context;

	RegisterListener(IAuthUiListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onCancel() {
		listener.onCancel();
	}

	@Override
	public void onComplete(MediaInfo3 user) {
		PPTVAuth.autoLogin(context, new DelegatingListener(this));
	}

	@Override
	public void onError(String err) {
		listener.onError(err);
	}
}
