/*
 * Forwards a click to the pending edit-action listener's primary action with emptyView2, and does
 * nothing while no listener is pending.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

	final MyFavoriteActivity activity;

	FavoriteClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.pendingView != null) {
			activity.pendingView.onPrimaryAction(activity.emptyView2);
		}
	}
}
