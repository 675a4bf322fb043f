/*
 * Receives the total ticket count on the loader's worker thread and posts it to the summary
 * screen's UI thread; failed fetches change nothing.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

class TicketCountCallback extends TicketDataCallbackAdapter {
	final MovieTicketActivity activity;
	
	TicketCountCallback(MovieTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountLoaded(boolean result, int size) {
		if (result) {
			activity.runOnUiThread(new TicketCountUpdater(this, size));
		}
	}

}
