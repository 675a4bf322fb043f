/*
 * Scrolls the rank list back to the top through ListViewUtils when the activity's title is tapped.
 */
package com.zalnera.androidphone.ui.rank;

import android.view.View;

import com.zalnera.androidphone.utils.ListViewUtils;

class RankTitleClickListener implements View.OnClickListener {
	
	final RankActivity activity;

	RankTitleClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ListViewUtils.scrollToTop(activity.listView);
	}
}
