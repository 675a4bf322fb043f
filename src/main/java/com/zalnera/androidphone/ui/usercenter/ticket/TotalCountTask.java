/*
 * Runs TicketDataLoader.fetchCount on a worker thread with the loader's own callback.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

class TotalCountTask implements Runnable {
	final TicketDataLoader loader;
	TotalCountTask(TicketDataLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.fetchCount(loader.callback);
	}

}
