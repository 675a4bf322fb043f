/*
 * Opens the search screen from the game live page by starting SearchActivity with an explicit
 * intent from the host activity, passing no extras.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.search.SearchActivity;

class GameLiveSearchListener implements android.view.View.OnClickListener {

	final GameLiveActivity activity;

	GameLiveSearchListener(GameLiveActivity gamelive) {
		activity = gamelive;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}
}
