/*
 * Task posted by showKeyboard() that asks for the soft keyboard on the text field, but only if the
 * dialog is still showing when it runs.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.inputmethod.InputMethodManager;

class ShowInputRunnable implements Runnable {
	final CommentInputDialog dialog;

	ShowInputRunnable(CommentInputDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.isShowing()) {
			dialog.inputMethodManager.showSoftInput(dialog.inputEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
