/*
 * Click handler for the builder's right text view: it reads rightListener at click time, calls it
 * with BUTTON_POSITIVE when set, then dismisses the dialog either way.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
	final UnicomDialogBuilder builder;
	final UnicomDialog dialog;
	PositiveButtonListener(UnicomDialogBuilder builder, UnicomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override public void onClick(View v) {
		if (builder.rightListener != null)
			builder.rightListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
		
		dialog.dismiss();
	}
}
