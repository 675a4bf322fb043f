/*
 * Runs after login on the UI thread. It always hides the progress layout, but shows the success
 * dialog only when the activity is not finishing.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

/**
 * 登录成功后UI变化执行体
 *
 */
class LoginSuccessRunnable implements Runnable {
	final LoginStateListener loginListener;
	
	LoginSuccessRunnable(LoginStateListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void run() {
		loginListener.activity.progressLayout.setVisibility(View.GONE);
		if (!loginListener.activity.isFinishing()) {
			loginListener.activity.showSuccessDialog();
		}
	}
}
