/*
 * MvipDialogListener that does nothing on confirm and opens the MVip details screen through
 * MvipManager when more info is chosen.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;

final class ContextDialogListener implements MvipDialogListener {

	final Context context;

	ContextDialogListener(Context context){
		this.context = context;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onMoreInfo() {
		MvipManager.openMVipDetails(context);
	}

}
