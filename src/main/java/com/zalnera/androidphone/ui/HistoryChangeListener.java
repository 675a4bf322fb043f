/*
 * Reloads the favorite list on every history callback, whether or not the changed flag is set.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.history.HistoryCallback;

class HistoryChangeListener implements HistoryCallback {

	final MyFavoriteActivity activity;

	HistoryChangeListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean changed) {
		activity.refreshFavoriteList();
	}
}
