/*
 * Delivers fetched team data. A message with what 0 stores its TeamDetail on the activity and only
 * then attaches the pager adapter, so the pages are built with that data.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

class TeamDataHandler extends Handler {
	
	final TeamDetailActivity activity;

	TeamDataHandler(TeamDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.teamDetail = (TeamDetail) msg.obj;
			activity.pager.setAdapter(activity.pagerAdapter);
		}
	}
}
