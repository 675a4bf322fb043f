/*
 * Click listener for the dialog's send button, where each click runs the full set of checks in
 * CommentInputDialog.send().
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final CommentInputDialog dialog;

	SendClickListener(CommentInputDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.send();
	}
}
