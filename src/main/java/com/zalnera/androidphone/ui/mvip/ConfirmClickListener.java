/*
 * Click handler for an MvipDialog's confirm button. It calls the dialog listener's onConfirm when
 * a listener is set, then always dismisses the dialog.
 */
package com.zalnera.androidphone.ui.mvip;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	final MvipDialog dialog;

	ConfirmClickListener(MvipDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.listener != null){
			dialog.listener.onConfirm();
		}
		dialog.dismiss();
	}
}
