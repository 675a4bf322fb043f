/*
 * Hands control from AuthManager to the login or register screen and back. AuthManager stores
 * itself with setPendingAuth before launching this activity. onCreate takes it over and relaunches
 * its own intent at the right screen. The screen's result then goes back to AuthManager under the
 * caller's original request code.
 */
package com.zalnera.androidphone.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.login.RegisterActivity;

/**
 * 登录助手
 */
public class AuthAssitActivity extends Activity {

	private AuthManager auth = null;

	/**
	 * Static hand-off slot, cleared in onCreate so a later launch cannot reuse it. If it is empty
	 * at onCreate, no screen opens.
	 */
	private static AuthManager pendingAuth = null;

	public static void setPendingAuth(AuthManager auth) {
		AuthAssitActivity.pendingAuth = auth;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without an AuthManager from onCreate, or for any other request code, the activity just
		// closes.
		if (auth == null || requestCode != PPTVAuth.REQUEST_PPTV_AUTH_LOGIN) {
			finish();
		} else {
			int _requestCode = getIntent().getIntExtra(AuthManager.EXTRA_REQUEST_CODE, 0);
			auth.onAuthActivityResult(this, _requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (pendingAuth != null) {
			auth = pendingAuth;
			pendingAuth = null;
			Intent intent = getIntent();
			if (intent == null)
				intent = new Intent();
			if (intent.getBooleanExtra(AuthManager.EXTRA_REGISTER, false)) {
				// 启动注册
				intent.setClass(this, RegisterActivity.class);
				startActivityForResult(intent, PPTVAuth.REQUEST_PPTV_AUTH_LOGIN);
			} else {
				// 启动登录
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, PPTVAuth.REQUEST_PPTV_AUTH_LOGIN);
			}
		}
	}
}
