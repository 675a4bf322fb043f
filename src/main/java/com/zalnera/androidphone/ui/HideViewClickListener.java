/*
 * Hides the MVip user cover on click; GONE also removes its space from the layout.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	final MainFragmentActivity activity;

	HideViewClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mvipUserCover.setVisibility(View.GONE);
	}
}
