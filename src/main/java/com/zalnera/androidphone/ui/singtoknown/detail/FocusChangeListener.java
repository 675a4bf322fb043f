/*
 * Focus listener for the dialog's text field: gaining focus asks for the soft keyboard, and losing
 * focus dismisses the dialog if it is still showing.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final CommentInputDialog dialog;

	FocusChangeListener(CommentInputDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.showKeyboard();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
