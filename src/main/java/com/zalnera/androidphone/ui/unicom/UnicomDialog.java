/*
 * Dialog with the dim_back_dialog style applied; UnicomDialogBuilder supplies its content and
 * button handlers.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Dialog;
import android.content.Context;

import com.zalnera.androidphone.nubia.R;

public class UnicomDialog extends Dialog {
	
	public UnicomDialog(Context context) {
		super(context, R.style.dim_back_dialog);
	}
}
