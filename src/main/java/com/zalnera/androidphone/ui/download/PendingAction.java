/*
 * Deferred playback callback. When onFinished is called, it asks the LocalItemClickListener to
 * start the player with the path and id captured at construction.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.ms.dmc.ResultCallback;

class PendingAction implements ResultCallback {
	final LocalItemClickListener listener;
	final String path;
	final long id;

	PendingAction(LocalItemClickListener listener, String path, long id) {
		this.listener = listener;
		this.path = path;
		this.id = id;
	}

	@Override
	public void onFinished() {
		listener.startPlayer(path, id);
	}
}
