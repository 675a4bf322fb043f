/*
 * Maps the checked category radio to channelType 1 through 6 and reloads the ranking. Events for
 * the radio being unchecked are ignored, so each switch triggers exactly one load. An id missing
 * from the switch keeps the previous channelType but still reloads.
 */
package com.zalnera.androidphone.ui.rank;

import android.widget.CompoundButton;

import com.zalnera.androidphone.nubia.R;

class RankCategoryCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	
	final RankActivity activity;

	RankCategoryCheckListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rank_movie:
				this.activity.channelType = 1;
				break;
			case R.id.rank_tv:
				this.activity.channelType = 2;
				break;
			case R.id.rank_anime:
				this.activity.channelType = 3;
				break;
			case R.id.rank_variety:
				this.activity.channelType = 4;
				break;
			case R.id.rank_sports:
				this.activity.channelType = 5;
				break;
			case R.id.rank_hot:
				this.activity.channelType = 6;
				break;
			}
			this.activity.loadRank();
		}
	}

}
