/*
 * Click handler for the builder's left text view: it reads leftListener at click time, calls it
 * with BUTTON_NEGATIVE when set, and dismisses the dialog in every case.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;
import android.view.View;

class NeutralButtonListener implements View.OnClickListener {
	final UnicomDialogBuilder builder;
	final UnicomDialog dialog;
	NeutralButtonListener(UnicomDialogBuilder builder, UnicomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override public void onClick(View v) {
		if (builder.leftListener != null)
			builder.leftListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
		
		dialog.dismiss();
	}
}
