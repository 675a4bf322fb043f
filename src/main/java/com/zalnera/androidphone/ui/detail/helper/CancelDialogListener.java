/*
 * Click listener that cancels the AlertDialog given at construction whenever the view is clicked.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final AlertDialog dialog;

	CancelDialogListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.cancel();
	}
}
