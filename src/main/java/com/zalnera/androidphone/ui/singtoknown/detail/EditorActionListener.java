/*
 * Editor-action listener that calls CommentInputDialog.send() on the keyboard's send action. It
 * returns true for every action, so the editor treats any action, sent or not, as handled.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final CommentInputDialog dialog;

	EditorActionListener(CommentInputDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			dialog.send();
		}
		return true;
	}
}
