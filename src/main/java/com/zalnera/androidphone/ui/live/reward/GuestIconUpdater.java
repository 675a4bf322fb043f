/*
 * Runs on the main thread through the reward screen's handler to show the fetched guest team icon
 * URL.
 */
package com.zalnera.androidphone.ui.live.reward;

class GuestIconUpdater implements Runnable {
	final TeamIconLoader thread;
	final String url;
	
	GuestIconUpdater(TeamIconLoader thread, String url) {
		this.thread = thread;
		this.url = url;
	}
	
	public void run() {
		thread.activity.guestTeamIcon.setImageUrl(url);
	}
}
