/*
 * Handles every editor action from the soft keyboard the same way.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done or send key sends ENTER to the box and closes the input bar.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
	final MainActivity activity;

	EditorActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any action id counts, not only done or send; ENTER goes out only when a RemoteService is
		// attached, but the keyboard closes either way.
		if (activity.remoteService != null) {
			activity.remoteService.sendKey(KeyEvent.KEYCODE_ENTER);
		}
		activity.hideKeyboard();
		return true;
	}
}
