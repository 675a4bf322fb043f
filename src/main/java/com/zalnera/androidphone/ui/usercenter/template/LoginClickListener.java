/*
 * Starts PPTVAuth.login with the owning view's context when AccountPreferences reports that no
 * user is logged in. When a user is logged in, the click does nothing.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.auth.PPTVAuth;

class LoginClickListener implements View.OnClickListener {

	LoginClickListener(UsercenterLocalItemTemplateView pView) {
		this.view = pView;
	}

	@Override
	public void onClick(View v) {
		if (!AccountPreferences.getLogin(view.context)) {
			PPTVAuth.login(this.view.context, null);
		}
	}

	final UsercenterLocalItemTemplateView view;

}
