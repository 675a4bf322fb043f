/*
 * Login callback that shows the refreshed available points in MyScoreActivity's score text.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.login.LoginCallback;

/**
 * 用户信息刷新后显示可用积分
 */
class ScoreLoginListener implements LoginCallback {

	final MyScoreActivity activity;

	ScoreLoginListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfoChanged(boolean success) {
		// The callback may arrive off the UI thread. Nothing happens on failure or while finishing.
		if (success && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The points are read inside the runnable, so the text shows the value current
					// when it runs on the UI thread.
					activity.scoreText.setText(activity.accountManager.getAvailablePoints());
				}
			});
		}
	}
}
