/*
 * Caches the avatar, name and shirt number views of one squad row so PlayersExpandableAdapter can
 * refill recycled rows.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PlayerViewHolder {
	
	AsyncImageView avatar;
	
    TextView name;
    
    TextView shirtNo;
    
    final TeamPlayersFragment fragment;

	PlayerViewHolder(TeamPlayersFragment fragment) {
		this.fragment = fragment;
	}
}
