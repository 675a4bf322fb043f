/*
 * Dispatches main-screen messages by code. 39320, sent by DownloadInitRunnable after the config
 * loads, updates the discover badge and may show the MVip dialog; 39319 opens the manual URL;
 * 39321 starts background work; other codes are ignored.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.discover.DiscoverFeatureHelper;
import com.zalnera.androidphone.ui.mvip.MvipManager;

class MainHandler extends Handler {

	final MainFragmentActivity activity;

	MainHandler(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 39320:
			DiscoverFeatureHelper.updateBadgeVisibility(activity, activity.discoverGameNum);
			MvipManager.checkAndShowMVipDialog(activity, new UserStateListener(this));
			break;

		case 39319:
			activity.openManualUrl();
			break;

		case 39321:
			activity.startBackgroundWork();
			break;
		
		default:
			break;
		}
	}
}
