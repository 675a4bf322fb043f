/*
 * Key listener that dismisses the dialog on the back key. Returning false leaves the event
 * unconsumed, so other handlers still see it.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.KeyEvent;
import android.view.View;

class InputKeyListener implements View.OnKeyListener {
	final CommentInputDialog dialog;

	InputKeyListener(CommentInputDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}
}
