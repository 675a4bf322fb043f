/*
 * Fetches the home and then the guest team icon URL by team name, off the main thread. It posts
 * each URL to the activity's handler so the icon is set on the main thread, and the home icon is
 * posted before the guest fetch starts.
 */
package com.zalnera.androidphone.ui.live.reward;

import com.zalnera.android.data.reward.RewardService;

class TeamIconLoader extends Thread {
	final RewardActivity activity;
	
	TeamIconLoader(RewardActivity activity) {
		this.activity = activity;
	}
		
	public void run() {
		String homeTeamIconUrl = RewardService.getInstance().fetchIcon(
				activity.homeTeamName);
		activity.handler.post(new HomeIconUpdater(this, homeTeamIconUrl));
		String guestTeamIconUrl = RewardService.getInstance().fetchIcon(
				activity.guestTeamName);
		activity.handler.post(new GuestIconUpdater(this, guestTeamIconUrl));
	}
}
