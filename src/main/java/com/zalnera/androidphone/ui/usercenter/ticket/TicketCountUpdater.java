/*
 * Writes the ticket count into the summary screen's subtitle; for a count of 3 the text is "3张".
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

class TicketCountUpdater implements Runnable {
	final TicketCountCallback owner;
	final int count;
	
	TicketCountUpdater(TicketCountCallback owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void run() {
		owner.activity.subTitle.setText(count + "张");
	}

}
