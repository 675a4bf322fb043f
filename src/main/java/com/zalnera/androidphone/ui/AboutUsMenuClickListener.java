/*
 * Opens AboutUsActivity from the settings screen and records a menu-button click event for it
 * through AccountManager.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.android.data.account.AccountManager;

class AboutUsMenuClickListener implements OnClickListener {
	
	final SettingsActivity activity;

	AboutUsMenuClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
		// The event label is a fixed string naming this menu entry.
		AccountManager.sendEvent(activity, "p_menu_buttons_click", "P菜单：关于我们");
	}

}
