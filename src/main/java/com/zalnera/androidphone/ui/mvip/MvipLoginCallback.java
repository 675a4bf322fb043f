/*
 * Adapts the login ResultCallback to the MVip flow. When registration succeeds with non-null
 * account info, MvipManager.onMVipGranted shows the grant dialog and notifies the wrapped
 * MvipActionCallback; failures are ignored here.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.ui.login.ResultCallback;

final class MvipLoginCallback implements ResultCallback {
	final Context context;
	final MvipActionCallback callback;
	
	MvipLoginCallback(Context context, MvipActionCallback loginCallback){
		this.context = context;
		callback = loginCallback;
	}
	
	public void onLoginResult(boolean result, String message, MediaInfo3 info) {
		if (result && info != null) {
			MvipManager.onMVipGranted(context, callback);
		}
	}

	@Override
	public void onResult(boolean result, String message, Object info) {
		onLoginResult(result,message, (MediaInfo3)info);
	}
}
