/*
 * Runs on the main thread through the reward screen's handler to show the fetched home team icon
 * URL.
 */
package com.zalnera.androidphone.ui.live.reward;

class HomeIconUpdater implements Runnable {
	final TeamIconLoader thread;
	final String text;
	
	HomeIconUpdater(TeamIconLoader thread, String text) {
		this.thread = thread;
		this.text = text;
	}
	
	public void run() {
		thread.activity.homeTeamIcon.setImageUrl(text);
	}
}
