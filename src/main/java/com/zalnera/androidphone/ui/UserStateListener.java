/*
 * After the MVip check finishes, attaches the user game count view through MvipManager. It does
 * this only when the user tab is not showing, since TabChangeListener hides that view on that tab.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.mvip.MvipActionCallback;
import com.zalnera.androidphone.ui.mvip.MvipManager;

class UserStateListener implements MvipActionCallback {
	final MainHandler handler;

	UserStateListener(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDone() {
		boolean notOnUserTab = !"user".equals(handler.activity.getCurrentTabTag());
		if (notOnUserTab) {
			MvipManager.attachView(handler.activity.getApplicationContext(),
					handler.activity.userGameNum);
		}
	}
}
