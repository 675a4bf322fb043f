/*
 * Pulls pending push messages once on a background thread and passes each one to the service,
 * which checks expiry, stores and shows it.
 */
package com.zalnera.androidphone.push;

import java.util.ArrayList;

class ConnectionThread extends Thread {

	final NotificationService service;

	ConnectionThread(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ArrayList<PushMessage> msgs = service.getMessages(1);
		if (msgs != null) {
			for (PushMessage msg : msgs) {
				service.handleMessage(msg, true, true);
			}
		}
	}
}
