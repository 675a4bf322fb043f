/*
 * Finishes the player intro screen on click, which also plays the activity's right-side exit
 * animation.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final PlayerIntroActivity activity;

	BackClickListener(PlayerIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
