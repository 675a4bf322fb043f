/*
 * Holds the seven detail text views of the basic-info row and fills them from the activity's
 * current PlayerInfo.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.widget.TextView;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;

class PlayerInfoHolder {
	
	final PlayerIntroActivity activity;

	TextView ageView;
	
	TextView birthView;
	
	TextView heightView;
	
	TextView joinView;
	
	TextView nationalityView;
	
	TextView positionView;
	
	TextView weightView;

	PlayerInfoHolder(PlayerIntroActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only a null argument skips binding; the texts come from activity.intro, which is the value
	 * the adapter passes in.
	 */
	public void bindPlayer(PlayerInfo intro) {
		if (intro != null) {
			ageView.setText(activity.intro.age);
			birthView.setText(activity.intro.birth);
			heightView.setText(activity.intro.height);
			joinView.setText(activity.intro.joinDate);
			nationalityView.setText(activity.intro.nationality);
			positionView.setText(activity.intro.position);
			weightView.setText(activity.intro.weight);
		}
	}
}
