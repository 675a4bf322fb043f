/*
 * Handles the retry button: with no network it only shows a short network error toast, otherwise
 * it asks the game live activity to load its data again.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class GameLiveRetryListener implements android.view.View.OnClickListener {

	final GameLiveActivity activity;

	GameLiveRetryListener(GameLiveActivity gamelive) {
		activity = gamelive;
	}

	public void onClick(View view) {
		if (!NetworkUtils.isNetworkAvailable(activity))
			ToastUtil.showShortMsg(activity, R.string.network_error);
		else
			activity.loadData();
	}
}
