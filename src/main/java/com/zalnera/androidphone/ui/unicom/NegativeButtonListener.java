/*
 * Click handler for the builder's middle text view: it reads middleListener from the builder at
 * click time, calls it with BUTTON_NEUTRAL when set, then always dismisses the dialog.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	final UnicomDialogBuilder builder;
	final UnicomDialog dialog;
	NegativeButtonListener(UnicomDialogBuilder builder, UnicomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override public void onClick(View v) {
		if (builder.middleListener != null)
			builder.middleListener.onClick(this.dialog, DialogInterface.BUTTON_NEUTRAL);
		
		dialog.dismiss();
	}
}
