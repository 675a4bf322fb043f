/*
 * Delayed task posted by DialogFocusChangeListener. It asks for the soft keyboard on the focused
 * view, but only if the dialog is still showing and keepOpen is false.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
	final DialogFocusChangeListener focusListener;
	final View focusedView;

	ShowSoftInputRunnable(DialogFocusChangeListener focusListener, View focusedView) {
		this.focusListener = focusListener;
		this.focusedView = focusedView;
	}

	@Override
	public void run() {
		// The dialog may have been dismissed during the 100 ms delay. In that case no keyboard is
		// requested.
		if (focusListener.dialog.isShowing()) {
			if (!focusListener.keepOpen) {
				InputMethodManager imm = (InputMethodManager) focusListener.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
}
