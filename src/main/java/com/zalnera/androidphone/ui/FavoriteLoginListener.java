/*
 * The primary action starts a login whose outcome LoginAuthListener handles with the given view.
 * The secondary action sets a static skip-tips flag that every instance shares.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;

class FavoriteLoginListener implements OnEditActionListener {
	final MyFavoriteActivity activity;

	FavoriteLoginListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryAction(View view) {
		PPTVAuth.login(activity, new LoginAuthListener(this, view), new Bundle[0]);
	}

	@Override
	public void onSecondaryAction(View view) {
		MyFavoriteActivity.skipLoginTips = true;
	}
}
