/*
 * Caches the four text views of one reward row, kept as the row view's tag by MyRewardAdapter.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.widget.TextView;

class RewardViewHolder {

	public TextView playerView, teamView, moneyView, timeView;
	final MyRewardActivity activity;

	RewardViewHolder(MyRewardActivity activity) {
		this.activity = activity;
	}
}
