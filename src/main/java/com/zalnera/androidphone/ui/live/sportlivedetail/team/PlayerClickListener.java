/*
 * Opens the detail screen for one player when a squad row is tapped. It uses the context of the
 * fragment that owns the adapter and the player bound to that row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;

class PlayerClickListener implements View.OnClickListener {
	
	final PlayersExpandableAdapter adapter;
	
	final PlayerInfo player;

	PlayerClickListener(PlayersExpandableAdapter adapter, PlayerInfo player) {
		this.adapter = adapter;
		this.player = player;
	}
	
	@Override
	public void onClick(View view) {
		PlayerDetailApi.openPlayerDetail(adapter.fragment.context, player);
	}

}
