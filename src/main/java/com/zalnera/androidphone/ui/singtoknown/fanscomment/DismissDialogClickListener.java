/*
 * Click handler that dismisses its dialog. It is set on the reply dialog's full-screen root, so
 * tapping outside the content closes the dialog.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final Dialog dialog;

	DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
