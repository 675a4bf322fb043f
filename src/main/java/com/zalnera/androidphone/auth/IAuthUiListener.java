/*
 * Callbacks through which login, registration and auto-login report their outcome.
 */
package com.zalnera.androidphone.auth;

import com.zalnera.android.data.model.MediaInfo3;

public interface IAuthUiListener {

	void onComplete(MediaInfo3 user);

	void onError(String err);

	void onCancel();
}
