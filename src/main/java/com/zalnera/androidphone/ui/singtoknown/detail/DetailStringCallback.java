/*
 * A MessageSentListener that hands each sent message to the activity's playerFragment for display,
 * and does nothing while that fragment reference is null.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

 class DetailStringCallback implements MessageSentListener {
	final SensationDetailActivity activity;

	DetailStringCallback(SensationDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onMessageSent(String message) {
		if (activity.playerFragment != null) {
			activity.playerFragment.showSentMessage(message);
		}
	}
}
