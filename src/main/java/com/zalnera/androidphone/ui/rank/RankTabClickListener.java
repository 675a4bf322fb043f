/*
 * Maps the tapped tab's label to rankingSpan "day", "week" or "mark", moves the highlight, and
 * reloads.
 */
package com.zalnera.androidphone.ui.rank;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

class RankTabClickListener implements View.OnClickListener {

	final RankActivity activity;

	RankTabClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView targetTab = (TextView)v;
		activity.selectTab(targetTab);
		// Matching uses the displayed text, so a tab whose text matches none of the three strings
		// keeps the previous span. loadRank still runs, even when the current tab is tapped again.
		if (activity.getString(R.string.rank_day).equals(targetTab.getText())) {
			activity.rankingSpan = "day";
		} else if (activity.getString(R.string.rank_week).equals(targetTab.getText())) {
			activity.rankingSpan = "week";
		} else if (activity.getString(R.string.rank_mark).equals(targetTab.getText())) {
			activity.rankingSpan = "mark";
		}
		activity.loadRank();
	}
	
}
